package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing the date picker from its window frame answers it as closed: no date is confirmed. */
class DialogWindowListener extends WindowAdapter {

    private final DatePickerDialog dialog;

    DialogWindowListener(final DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.optionPane.setValue(JOptionPane.CLOSED_OPTION);
    }
}
