/*
 * Swing action with a display name; firing it calls the window's exportDocument.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Exports the part lists (the window's export). */
public class MainWindowCommandAction extends AbstractAction {

    private final MainWindow3 window;

    public MainWindowCommandAction(final MainWindow3 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The event is not used; only the window is.
        window.exportDocument();
    }
}
