package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The clock window's "previous" button: moves the playback time one step back. */
class SecondToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    private final TimerFrame frame;

    SecondToggleAction(final TimerFrame frame, final String command) {
        this.frame = frame;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        frame.resources.getClockTask().step(-1);
    }
}
