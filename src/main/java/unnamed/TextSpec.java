package unnamed;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/** The text field of a property sheet's item: tooltip, name, whether it may be edited, its class and width. */
public class TextSpec {

    /** The colour of a text that cannot be changed. */
    public static final Color COLOR_INACTIVE = Color.GRAY;

    private final Messages tooltip;
    private final Messages title;
    private final AccessMode access;
    private final Class<? extends JTextComponent> fieldClass;
    private final int columns;
    private final boolean fill;

    public TextSpec(final Messages tooltip, final Messages title, final AccessMode access,
            final Class<? extends JTextComponent> fieldClass) {
        this(tooltip, title, access, fieldClass, 0, Boolean.FALSE);
    }

    /** A field of the width in columns (0: as wide as its text), filling its row's width when fill is true. */
    public TextSpec(final Messages tooltip, final Messages title, final AccessMode access,
            final Class<? extends JTextComponent> fieldClass, final Integer columns, final Boolean fill) {
        this.tooltip = tooltip;
        this.title = title;
        this.access = access;
        this.fieldClass = fieldClass;
        this.columns = columns;
        this.fill = fill;
    }

    public boolean fills() {
        return fill;
    }

    /** A new field of the class showing the text, editable only when enabled, greyed when not. */
    public JTextComponent createField(final String text) {
        final JTextComponent field;
        try {
            field = fieldClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        field.setText(text);
        field.setEditable(access == AccessMode.ENABLED);
        field.setVisible(access != AccessMode.HIDDEN);
        if (access != AccessMode.ENABLED) {
            field.setForeground(COLOR_INACTIVE);
        }
        if (field instanceof JTextField textField && columns > 0) {
            textField.setColumns(columns);
        }
        if (tooltip != null && !tooltip.toString().isEmpty()) {
            field.setToolTipText(tooltip.toString());
        }
        if (title != null && !title.toString().isEmpty()) {
            field.getAccessibleContext().setAccessibleName(title.toString());
        }
        return field;
    }
}
