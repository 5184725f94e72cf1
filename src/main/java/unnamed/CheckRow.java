package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/** The widgets of a check row ({@link FormUtils#addCheckRow}): a check box, its override box and the x, y, z fields. */
public class CheckRow {
    public String name;
    public JCheckBox checkBox;
    public JCheckBox overrideBox;
    public JTextField xField;
    public JTextField yField;
    public JTextField zField;
}
