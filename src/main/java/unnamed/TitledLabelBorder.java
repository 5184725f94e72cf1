package unnamed;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/** A border around a panel with the text of a label, in the label's font and colour, as its title. */
public class TitledLabelBorder extends TitledBorder {

    private static final long serialVersionUID = 1L;

    public TitledLabelBorder(final JLabel label, final JComponent panel, final Border border) {
        super(border, label.getText(), LEADING, TOP, label.getFont(), label.getForeground());
    }
}
