package unnamed;

import javax.swing.table.DefaultTableModel;

/** The waypoints of a motion path window's table: read only. */
public class ItemTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public ItemTableModel(final ListFrame frame, final Object[][] data, final Object[] columns) {
        super(data, columns);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
