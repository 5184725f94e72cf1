/*
 * Flips the selected state of whichever button fired it, so one instance can serve several
 * buttons.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The clock window's "selected" toggle: switches its button on or off. */
class SelectedToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    SelectedToggleAction(final TimerFrame frame, final String command) {
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // A source that is not an AbstractButton makes this cast throw.
        final AbstractButton button = (AbstractButton) event.getSource();
        button.setSelected(!button.isSelected());
    }
}
