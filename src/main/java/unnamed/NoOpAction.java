package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** A tool-bar action of a view panel that does nothing when pressed. */
public class NoOpAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public NoOpAction(final ViewContext view, final String name) {
        super(name);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
