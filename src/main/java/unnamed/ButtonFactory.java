package unnamed;

import javax.swing.Action;
import javax.swing.JButton;

/** Makes the program's icon buttons. */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    /**
     * A button for an action with an icon per state (names in the icon folder), a tooltip and an optional label;
     * buttonClass names a custom button class, none so far.
     */
    public static JButton createButton(final Messages label, final String defaultIcon, final String pressedIcon,
            final String selectedIcon, final String rolloverIcon, final String iconFolder, final String buttonClass,
            final Action action, final Messages tooltip, final int size) {
        final JButton button = new JButton(action);
        button.setText(label == null ? null : label.toString());
        button.setIcon(IconLoader.loadIconFromParts(iconFolder, defaultIcon, size));
        button.setPressedIcon(IconLoader.loadIconFromParts(iconFolder, pressedIcon, size));
        button.setSelectedIcon(IconLoader.loadIconFromParts(iconFolder, selectedIcon, size));
        button.setRolloverIcon(IconLoader.loadIconFromParts(iconFolder, rolloverIcon, size));
        if (tooltip != null) {
            button.setToolTipText(tooltip.toString());
        }
        return button;
    }
}
