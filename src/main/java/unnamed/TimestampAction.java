package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The timestamp button of the mode toolbar; the program gives it nothing to do. */
public class TimestampAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * The toolbar is ignored; the name becomes the action's NAME value, its label.
     */
    public TimestampAction(final ModeToolBar toolBar, final String name) {
        super(name);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
    }
}
