package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The action of the link dialog's help button: nothing; the button shows the help as its tool tip. */
public class ActionHandler extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public ActionHandler(final SelectionDialog dialog, final String command) {
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
