package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The close button of the password dialog: shows a hand over it, and a click cancels the dialog. */
public class ButtonHoverListener extends MouseAdapter {

    private final PasswordDialog dialog;

    public ButtonHoverListener(final PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        dialog.passwordField.setText("");
        dialog.close();
    }
}
