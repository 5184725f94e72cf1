package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Puts the focus on the input dialog's text field each time the dialog is shown. */
public class InputDialogComponentListener extends ComponentAdapter {

    private final InputDialog dialog;

    public InputDialogComponentListener(final InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.input.requestFocusInWindow();
    }
}
