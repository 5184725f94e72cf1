package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JOptionPane;

/** Clears the date picker's answer each time it is shown, so that the same choice can be made again. */
class DialogComponentListener extends ComponentAdapter {

    private final DatePickerDialog dialog;

    DialogComponentListener(final DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
    }
}
