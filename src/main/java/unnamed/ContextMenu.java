package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** The right-click menu of an object: the entries its provider gives, shown at a point of the invoking component. */
public class ContextMenu extends JPopupMenu {

    /** The provider whose entries the menu shows. */
    public MenuProvider provider;
    /** What the menu was opened on. */
    public final Object source;

    private final Component invoker;
    private final int x;
    private final int y;

    public ContextMenu(final Component invoker, final Object source, final int x, final int y) {
        this.invoker = invoker;
        this.source = source;
        this.x = x;
        this.y = y;
        if (source instanceof MenuProvider) {
            provider = (MenuProvider) source;
            addEntries(provider.createMenuItems(this));
        }
    }

    private void addEntries(final List<ActionNode> entries) {
        for (final ActionNode node : entries) {
            if (node instanceof MenuSeparator) {
                if (getComponentCount() > 0) {
                    addSeparator();
                }
            } else if (node instanceof MenuEntry) {
                final MenuEntry entry = (MenuEntry) node;
                final String text = entry.getTitle() == null ? "" : entry.getTitle().toString();
                final JMenuItem item = entry.isChecked() ? new JCheckBoxMenuItem(text, true) : new JMenuItem(text);
                item.setEnabled(!entry.isDisabled() && entry.getAction() != null);
                if (entry.getAction() != null) {
                    item.addActionListener(e -> entry.getAction().run());
                }
                add(item);
            }
        }
    }

    /** Shows the menu at its point of the invoking component. */
    public void showMenu() {
        show(invoker, x, y);
    }
}
