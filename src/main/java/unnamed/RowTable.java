package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The table of a link dialog. */
public class RowTable extends JTable {

    private static final long serialVersionUID = 1L;

    public RowTable(final SelectionDialog dialog, final TableModel model) {
        super(model);
    }
}
