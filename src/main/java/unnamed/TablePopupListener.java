package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/** Shows a table's context menu on the popup trigger, after selecting the row under the mouse. */
public class TablePopupListener extends PopupListener {

    private final JTable table;

    public TablePopupListener(final JTable table, final JPopupMenu menu) {
        super(menu);
        this.table = table;
    }

    @Override
    protected void showMenu(final MouseEvent e) {
        final int row = table.rowAtPoint(e.getPoint());
        if (e.isPopupTrigger() && row > -1) {
            table.setRowSelectionInterval(row, row);
        }
        super.showMenu(e);
    }
}
