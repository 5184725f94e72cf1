package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

/** Closing the choice dialog from its window frame answers it as closed: no option is confirmed. */
public class WindowCloser extends WindowAdapter {

    private final ChoiceDialog dialog;

    public WindowCloser(final ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.optionPane.setValue(JOptionPane.CLOSED_OPTION);
    }
}
