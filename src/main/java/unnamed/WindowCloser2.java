package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the import dialog's window commits the selected items, as Esc does. */
public class WindowCloser2 extends WindowAdapter {

    private final ImportDialog dialog;

    public WindowCloser2(final ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.commitAndClose();
    }
}
