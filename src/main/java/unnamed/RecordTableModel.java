package unnamed;

import javax.swing.table.DefaultTableModel;

/** The records of a records window's table: read only. */
public class RecordTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public RecordTableModel(final RecordFrame frame, final Object[][] data, final Object[] columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
