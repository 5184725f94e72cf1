package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of a records window. */
public class RecordTable extends JTable {

    private static final long serialVersionUID = 1L;

    public RecordTable(final RecordFrame frame, final TableModel model) {
        super(model);
    }
}
