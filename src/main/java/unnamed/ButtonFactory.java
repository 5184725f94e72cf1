package unnamed;

import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JRadioButton;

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

    /** The icon names of a radio button: normal, selected and rollover. */
    public static List<String> iconSet(final String normal, final String selected, final String rollover) {
        return List.of(normal, selected, rollover);
    }

    /** A radio button with the icons of an {@link #iconSet} (in the icon folder), a tooltip and an optional label and action. */
    public static JRadioButton createIconRadio(final Messages label, final List<String> icons, final String iconFolder,
            final String buttonClass, final Action action, final Messages tooltip, final int size) {
        final JRadioButton radio = new JRadioButton(action);
        radio.setText(label == null ? null : label.toString());
        radio.setIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(0), size));
        radio.setSelectedIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(1), size));
        radio.setRolloverIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(2), size));
        if (tooltip != null) {
            radio.setToolTipText(tooltip.toString());
        }
        return radio;
    }

    /** A radio button like {@link #createButton}: an icon per state, a tooltip, an optional label. */
    public static JRadioButton createRadio(final Messages label, final String defaultIcon, final String pressedIcon,
            final String selectedIcon, final String rolloverIcon, final String iconFolder, final String buttonClass,
            final Action action, final Messages tooltip, final int size) {
        final JRadioButton radio = createIconRadio(label, iconSet(defaultIcon, selectedIcon, rolloverIcon), iconFolder,
                buttonClass, action, tooltip, size);
        radio.setPressedIcon(IconLoader.loadIconFromParts(iconFolder, pressedIcon, size));
        return radio;
    }
}
