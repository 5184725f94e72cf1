package unnamed;

import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/** Makes the program's icon buttons; an instance describes one tool button (label, icon, action) of a drop-down toolbar. */
public class ButtonFactory {

    private ButtonFactory() {
    }

    private Messages label;
    private String iconName;
    private int size;
    private Class<? extends javax.swing.AbstractButton> buttonClass;
    /**
     * Starts as an action that does nothing, so a button built without an action still gets one.
     * Constructors taking an action replace it, even with null.
     */
    private Action action = action(() -> { });

    /** A tool button: its label (tooltip), the bundle of its texts, its icon (folder/name), icon size and button class. */
    public ButtonFactory(final Messages label, final String bundle, final String iconName, final int size,
            final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass) {
        // Only the constructors taking a list set iconKeys, and build() needs them.
        // createComponent uses iconName instead. Access is left null here, so createComponent
        // keeps the button's enabled and visible state.
        this.label = label;
        this.iconName = iconName;
        this.size = size;
        this.buttonClass = buttonClass;
    }

    /** A tool's button: label, tooltip, icon (folder/name) and size, access, button class, and the action it runs. */
    public ButtonFactory(final Messages label, final Messages tooltip, final String iconFolder, final String iconName,
            final int size, final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass,
            final String pressedIcon, final String selectedIcon, final Action action) {
        // The cast picks the bundle constructor. A bare null would match both seven-argument
        // constructors whose second parameter is a String or a Messages.
        this(label, (String) null, iconName, size, access, enabled, buttonClass);
        // A null folder becomes "", so the icon path never has a null part.
        withIcon(iconFolder == null ? "" : iconFolder);
        // Set after this(), because the delegated constructor does not store access.
        this.access = access;
        setAction(action);
    }

    private java.util.List<String> iconKeys;
    private String iconFolder = "";
    private java.awt.event.ActionListener listener;
    private AccessMode access;

    /** A button to build: its bundle, tooltip, icon names (normal, pressed, rollover), size, access and class. */
    public ButtonFactory(final String bundle, final Messages tooltip, final List<String> iconKeys, final int size,
            final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass) {
        // The tooltip serves as the label. The first key becomes iconName, so createComponent
        // shows the normal icon. An empty list throws IndexOutOfBoundsException.
        this(tooltip, bundle, iconKeys.get(0), size, access, enabled, buttonClass);
        this.iconKeys = iconKeys;
        this.access = access;
    }

    /** The icon names of a button to build. */
    public static List<String> keys(final String... names) {
        // List.of throws NullPointerException on a null name, and the list cannot be changed.
        return List.of(names);
    }

    /** A button of a property sheet: its label, tooltip, icon (none: a text button), size, access and class. */
    public ButtonFactory(final Messages label, final Messages tooltip, final String iconName, final int size,
            final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass) {
        this(label, (String) null, iconName, size, access, enabled, buttonClass);
        this.access = access;
    }

    /** A button of a property sheet with an icon per state (normal, pressed, rollover). */
    public ButtonFactory(final Messages label, final Messages tooltip, final List<String> iconKeys, final int size,
            final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass) {
        // Delegates to the single-icon constructor, which sets access. The first key doubles as
        // iconName.
        this(label, tooltip, iconKeys.get(0), size, access, enabled, buttonClass);
        this.iconKeys = iconKeys;
    }

    /** A button of a property sheet like the one above, running the action. */
    public ButtonFactory(final Messages label, final Messages tooltip, final String iconFolder, final List<String> iconKeys,
            final int size, final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass,
            final String pressedIcon, final String selectedIcon, final Action action) {
        // The list constructor sets iconKeys and access. Folder and action are applied after it so
        // they override its defaults.
        this(label, tooltip, iconKeys, size, access, enabled, buttonClass);
        withIcon(iconFolder == null ? "" : iconFolder);
        setAction(action);
    }

    private java.awt.Color foreground;

    /** A button of a property sheet like the one above, its text in the colour. */
    public ButtonFactory(final Messages label, final Messages tooltip, final String iconFolder, final List<String> iconKeys,
            final int size, final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass,
            final String pressedIcon, final String selectedIcon, final java.awt.Color foreground) {
        this(label, tooltip, iconKeys, size, access, enabled, buttonClass);
        withIcon(iconFolder == null ? "" : iconFolder);
        // Only createComponent applies the colour; build() ignores it.
        this.foreground = foreground;
    }

    /** A text button of a property sheet (no icon) running the action. */
    public ButtonFactory(final Messages label, final Messages tooltip, final String iconName, final int size,
            final AccessMode access, final boolean enabled, final Class<? extends javax.swing.AbstractButton> buttonClass,
            final String pressedIcon, final String selectedIcon, final Action action) {
        this(label, tooltip, iconName, size, access, enabled, buttonClass);
        setAction(action);
    }

    /** The folder of the icons. */
    public ButtonFactory withIcon(final String folder) {
        this.iconFolder = folder;
        // Returns this so calls can be chained after a constructor.
        return this;
    }

    public ButtonFactory withListener(final java.awt.event.ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public ButtonFactory withAction(final Action action) {
        setAction(action);
        return this;
    }

    /** The button: its icons, the label as tooltip, enabled unless read-only, running the action and listener. */
    public javax.swing.AbstractButton build() {
        final javax.swing.AbstractButton button = newButton();
        // Setting the action copies its properties (text, icon, tooltip) onto the button. It comes
        // first so that the icons and tooltip set below win.
        button.setAction(action);
        button.setIcon(IconLoader.loadIconFromParts(iconFolder, iconKeys.get(0), size));
        // Index 1 is the pressed icon here, unlike setIcons, where it is the selected one. One key
        // gives only the normal icon.
        if (iconKeys.size() > 1) {
            button.setPressedIcon(IconLoader.loadIconFromParts(iconFolder, iconKeys.get(1), size));
        }
        if (iconKeys.size() > 2) {
            button.setRolloverIcon(IconLoader.loadIconFromParts(iconFolder, iconKeys.get(2), size));
        }
        button.setToolTipText(label.toString());
        // A null access disables the button here, while createComponent leaves the state
        // untouched.
        button.setEnabled(access == AccessMode.ENABLED);
        if (listener != null) {
            button.addActionListener(listener);
        }
        return button;
    }

    /** A new button of the described class. */
    private javax.swing.AbstractButton newButton() {
        try {
            // The class needs an accessible no-argument constructor. Any reflective failure
            // surfaces as IllegalStateException.
            return buttonClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the button does when pressed. */
    public Action getAction() {
        return action;
    }

    protected void setAction(final Action action) {
        this.action = action;
    }

    /** A new button of the described class with the icon, label as tooltip and text, running the action. */
    public javax.swing.AbstractButton createComponent() {
        final javax.swing.AbstractButton button = newButton();
        // The action goes first, because it would reset the text, icon and tooltip set below.
        button.setAction(action);
        if (iconName != null) {
            button.setIcon(IconLoader.loadIconFromParts(iconFolder, iconName, size));
        }
        if (foreground != null) {
            button.setForeground(foreground);
        }
        if (access != null) {
            // Any access other than ENABLED disables; only HIDDEN also hides.
            button.setEnabled(access == AccessMode.ENABLED);
            button.setVisible(access != AccessMode.HIDDEN);
        }
        button.setText(label.toString());
        button.setToolTipText(label.toString());
        return button;
    }

    /** The menu entry of the described button, with its label and icon, running the given action. */
    public MenuEntry bindAction(final Action menuAction) {
        // The menu runs the given action, not this button's. The event's source is this factory
        // and its command is null.
        return new MenuEntry(label, false, iconName,
                () -> menuAction.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, null)));
    }

    /**
     * A button for an action with an icon per state (names in the icon folder), a tooltip and an optional label;
     * buttonClass names a custom button class, none so far.
     */
    public static JButton createButton(final Messages label, final String defaultIcon, final String pressedIcon,
            final String selectedIcon, final String rolloverIcon, final String iconFolder, final String buttonClass,
            final Action action, final Messages tooltip, final int size) {
        final JButton button = new JButton(action);
        // Setting null clears any name the action gave, so a null label means no text.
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

    /** An action that runs the task. */
    public static Action action(final Runnable task) {
        // The action has no name or icon, so a button made from it takes none from it.
        return new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent e) {
                task.run();
            }
        };
    }

    /** The icon names of a radio button: normal, selected and rollover. */
    public static List<String> iconSet(final String normal, final String selected, final String rollover) {
        // Order matters: createIconRadio reads index 0 as normal, 1 as selected and 2 as rollover.
        return List.of(normal, selected, rollover);
    }

    /**
     * A toggle button with the icons of the list (in the icon folder): normal, selected, rollover and pressed, as many
     * as given; a tooltip and an optional label and action.
     */
    public static javax.swing.JToggleButton createToggleButton(final Messages label, final List<String> icons,
            final String iconFolder, final String buttonClass, final Action action, final Messages tooltip, final int size) {
        final javax.swing.JToggleButton toggle = new javax.swing.JToggleButton(action);
        setIcons(toggle, label, icons, iconFolder, tooltip, size);
        return toggle;
    }

    /** A button with the icons of the list (in the icon folder), a tooltip and an optional label and action. */
    public static JButton createButton(final Messages label, final List<String> icons, final String iconFolder,
            final String buttonClass, final Action action, final Messages tooltip, final int size) {
        final JButton button = new JButton(action);
        setIcons(button, label, icons, iconFolder, tooltip, size);
        return button;
    }

    private static void setIcons(final javax.swing.AbstractButton button, final Messages label, final List<String> icons,
            final String iconFolder, final Messages tooltip, final int size) {
        button.setText(label == null ? null : label.toString());
        // Order is normal, selected, rollover, pressed; missing entries leave that state's icon
        // unset. An empty list throws IndexOutOfBoundsException.
        button.setIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(0), size));
        if (icons.size() > 1) {
            button.setSelectedIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(1), size));
        }
        if (icons.size() > 2) {
            button.setRolloverIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(2), size));
        }
        if (icons.size() > 3) {
            button.setPressedIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(3), size));
        }
        if (tooltip != null) {
            button.setToolTipText(tooltip.toString());
        }
    }

    /** The icon names of a tool button, one per state, normal first. */
    public static List<String> createIconList(final String... names) {
        return List.of(names);
    }

    /**
     * A tool button like {@link #createIconRadio}, its texts from the bundle: the normal icon of the list (in the icon
     * folder) and the caption as tooltip.
     */
    public static JButton createToolButton(final String bundle, final List<String> icons, final String iconFolder,
            final String buttonClass, final Action action, final Messages caption, final int size) {
        final JButton button = new JButton(action);
        // Only the first icon is used. The caption must not be null, and it replaces any tooltip
        // the action gave.
        button.setIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(0), size));
        button.setToolTipText(caption.toString());
        return button;
    }

    /** A radio button with the icons of an {@link #iconSet} (in the icon folder), a tooltip and an optional label and action. */
    public static JRadioButton createIconRadio(final Messages label, final List<String> icons, final String iconFolder,
            final String buttonClass, final Action action, final Messages tooltip, final int size) {
        final JRadioButton radio = new JRadioButton(action);
        radio.setText(label == null ? null : label.toString());
        radio.setIcon(IconLoader.loadIconFromParts(iconFolder, icons.get(0), size));
        // Needs at least three icons, or it throws IndexOutOfBoundsException.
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
        // Pressed is not part of an icon set, so it is added after the radio is built.
        final JRadioButton radio = createIconRadio(label, iconSet(defaultIcon, selectedIcon, rolloverIcon), iconFolder,
                buttonClass, action, tooltip, size);
        radio.setPressedIcon(IconLoader.loadIconFromParts(iconFolder, pressedIcon, size));
        return radio;
    }

    /** A radio button like {@link #createIconRadio} whose action command is the given command. */
    public static JRadioButton createRadioButton(final Messages label, final List<String> icons, final String iconFolder,
            final String command, final Action action, final Messages tooltip, final int size) {
        final JRadioButton radio = createIconRadio(label, icons, iconFolder, null, action, tooltip, size);
        // Set after construction, so it replaces any command the action supplied.
        radio.setActionCommand(command);
        return radio;
    }
}
