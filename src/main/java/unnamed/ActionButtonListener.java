/*
 * Ends item creation from a toolbar button: a click clears the toolbar's item-create toggle. The
 * constructor only sets the button's action command and does not register this listener on the
 * button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/** The finish button of the creation toolbar: ends the item-create mode. */
public class ActionButtonListener implements ActionListener {

    private final CreationToolbar toolbar;

    public ActionButtonListener(final CreationToolbar toolbar, final JFrame frame, final String command,
            final JButton button) {
        this.toolbar = toolbar;
        button.setActionCommand(command);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Clears the toggle whatever the event's command is, so repeated clicks leave it off.
        toolbar.itemCreateToggle.setSelected(false);
    }
}
