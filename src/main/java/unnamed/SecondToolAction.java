/*
 * Shows the given name on its button or menu item; each trigger, whatever its event, asks the
 * window to edit its settings.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Edits the part list's settings (its two percentages). */
public class SecondToolAction extends AbstractAction {

    private final MainWindow3 window;

    public SecondToolAction(final MainWindow3 window, final String name) {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        window.editSettings();
    }
}
