package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** Makes the components of a property sheet's entries. */
public final class ItemComponents {

    private ItemComponents() {
    }

    /** A panel of the entries' components, one under the other, as wide as the panel. */
    public static JComponent build(final PropertyEntry[] entries) {
        final JPanel panel = new JPanel(new MigLayout("insets 4, wrap 1", "[grow,fill]"));
        for (final PropertyEntry entry : entries) {
            panel.add(entry.createComponent());
        }
        return panel;
    }
}
