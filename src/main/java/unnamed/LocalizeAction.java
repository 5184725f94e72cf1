package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The action of a property sheet's localize button. The first commit keeps no body for it (it was an anonymous class of
 * the sheet), and nothing builds a sheet: pressing it does nothing.
 */
public class LocalizeAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public LocalizeAction(final PropertyItemFactory sheet, final String command) {
        putValue(ACTION_COMMAND_KEY, command);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
