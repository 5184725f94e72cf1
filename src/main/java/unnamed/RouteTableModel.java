package unnamed;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

/** The rows of a waypoint table; its window changes them, the cells are not edited in place. */
@SuppressWarnings("serial")
public class RouteTableModel extends DefaultTableModel {

    public RouteTableModel(final JFrame owner, final Object[][] rows, final Object[] columnNames) {
        super(rows, columnNames);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return false;
    }
}
