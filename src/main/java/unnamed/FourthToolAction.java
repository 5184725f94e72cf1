package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the selected part again in the 3D views. */
public class FourthToolAction extends AbstractAction {

    private final MainWindow3 window;

    public FourthToolAction(final MainWindow3 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        window.refreshViews();
    }
}
