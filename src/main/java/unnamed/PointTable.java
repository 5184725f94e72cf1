package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The waypoint table of a motion path window. */
public class PointTable extends JTable {

    private static final long serialVersionUID = 1L;

    public PointTable(final ListFrame frame, final TableModel model) {
        super(model);
    }
}
