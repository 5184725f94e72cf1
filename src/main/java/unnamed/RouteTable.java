package unnamed;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The waypoint table of a route window. */
@SuppressWarnings("serial")
public class RouteTable extends JTable {

    public RouteTable(final JFrame owner, final TableModel model) {
        super(model);
    }
}
