package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The edit button's action of a view panel; the program gives it nothing to do. */
public class EditAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * The view is not kept, so the action holds nothing but its name.
     */
    public EditAction(final ViewContext view, final String name) {
        super(name);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    }
}
