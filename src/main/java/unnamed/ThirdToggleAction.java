package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The clock window's "play" button: starts or stops the playback; its button shows whether the clock runs. */
class ThirdToggleAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    private final TimerFrame frame;

    ThirdToggleAction(final TimerFrame frame, final String command) {
        this.frame = frame;
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        final AbstractButton button = (AbstractButton) event.getSource();
        button.setSelected(!button.isSelected());
        frame.resources.getClockTask().setRunning(button.isSelected());
    }
}
