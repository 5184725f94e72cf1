package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A detection button of the mode toolbar (licence feature PLATINE_DETECTION); the program gives it no step, so it does nothing. */
public class FirstButtonAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * The toolbar is not kept, so the action holds nothing but its name.
     */
    public FirstButtonAction(final ModeToolBar toolBar, final String name) {
        super(name);
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
    }
}
