package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An edition's check box of the feature table shows or hides the edition's column. */
class ColumnToggleListener implements ActionListener {

    private final ExportFrame frame;
    private final int column;

    ColumnToggleListener(final ExportFrame frame, final int column) {
        this.frame = frame;
        this.column = column;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        frame.setColumnWidths(column, 70, 100);
    }
}
