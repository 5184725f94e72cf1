/*
 * Shows a dialog's description in an information box titled like the dialog, whenever the help
 * action fires; the command string given at construction is stored as the action command.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** The help button of a {@link BaseDialog}: shows the dialog's description. */
class ButtonActionHandler extends AbstractAction {

    private static final long serialVersionUID = 1L;
    private final BaseDialog dialog;

    ButtonActionHandler(final BaseDialog dialog, final String command) {
        this.dialog = dialog;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The dialog is both the parent and the text source, so the box centres over it.
        JOptionPane.showMessageDialog(dialog, dialog.buildDescription(), dialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
