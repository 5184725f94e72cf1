/*
 * Swing action that, when fired, asks the window given at construction to look at the object that
 * window reports as selected.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Turns the 3D views to the selected part. */
public class ThirdToolAction extends AbstractAction {

    private final MainWindow3 window;

    public ThirdToolAction(final MainWindow3 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        window.lookAtObject(window.getSelectedObject());
    }
}
