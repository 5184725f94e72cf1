package unnamed;

import javax.swing.table.DefaultTableModel;

/** The links of a link dialog's table: read only. */
public class RowTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public RowTableModel(final SelectionDialog dialog, final Object[][] data, final Object[] columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
