package unnamed;

import javax.swing.JTextField;

/** The options of a value's field: whether it may be edited and how wide it is. */
public class FieldOptions {

    public AccessMode accessMode = AccessMode.ENABLED;

    public int columns = 10;

    /** Gives the text field these options. */
    public void configure(final JTextField field) {
        field.setColumns(columns);
    }
}
