package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** The keyframe table of the keyframe dialog. */
public class KeyframeTable extends JTable {

    private static final long serialVersionUID = 1L;

    public KeyframeTable(final KeyframeDialog dialog, final TableModel model) {
        super(model);
    }
}
