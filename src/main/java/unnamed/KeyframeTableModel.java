package unnamed;

import javax.swing.table.DefaultTableModel;

/** The keyframes of the keyframe dialog's table: read only. */
public class KeyframeTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public KeyframeTableModel(final KeyframeDialog dialog, final Object[][] data, final Object[] columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
