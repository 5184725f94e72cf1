package unnamed;

import java.awt.event.ActionListener;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/** Makes the actions that dock panels offer in their title bars. */
public class ActionFactory {

    /** Adds a button with the text of the key and the icon of the name, at the size, that runs the listener. */
    public static SimpleButtonAction addButton(final DefaultDockActionSource source, final String textKey,
            final String iconName, final int size, final ActionListener listener) {
        final SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Messages.get(textKey));
        action.setIcon(IconLoader.loadIconFromParts("", iconName, size));
        action.addActionListener(listener);
        source.add(new DockAction[] { action });
        return action;
    }

    /** A context-menu entry with the text as it is and the icon, enabled or greyed out, checked or not. */
    public static ActionNode create(final String text, final String icon, final boolean enabled, final boolean checked,
            final Runnable action) {
        final MenuEntry entry = new MenuEntry(new Messages(null, text), checked, icon, action);
        entry.setDisabled(!enabled);
        return entry;
    }
}
