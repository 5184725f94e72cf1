package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's "next" button: moves the playback time one step on. */
class FourthToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    private final TimerFrame frame;

    FourthToggleAction(final TimerFrame frame, final String command) {
        this.frame = frame;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        frame.resources.getClockTask().step(1);
    }
}
