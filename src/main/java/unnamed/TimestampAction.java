package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The timestamp button of the mode toolbar: the first commit does not show what it does, so it does nothing. */
public class TimestampAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public TimestampAction(final ModeToolBar toolBar, final String name) {
        super(name);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
    }
}
