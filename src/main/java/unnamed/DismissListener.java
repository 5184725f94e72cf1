/*
 * Action listener that disposes the window given at construction each time its source fires.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the window its button is in. */
public class DismissListener implements ActionListener {

    private final Window window;

    public DismissListener(final Window window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        // Disposing releases the window's native resources; the window object itself stays usable
        // and can be shown again.
        window.dispose();
    }
}
