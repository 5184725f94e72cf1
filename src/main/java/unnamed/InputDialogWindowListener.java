package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing the input dialog from its window frame answers it as closed: the input is not confirmed. */
public class InputDialogWindowListener extends WindowAdapter {

    private final InputDialog dialog;

    public InputDialogWindowListener(final InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.optionPane.setValue(JOptionPane.CLOSED_OPTION);
    }
}
