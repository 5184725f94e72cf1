package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the password dialog from its window frame cancels it: no password is given. */
public class WindowCloseListener2 extends WindowAdapter {

    private final PasswordDialog dialog;

    public WindowCloseListener2(final PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.passwordField.setText("");
    }
}
