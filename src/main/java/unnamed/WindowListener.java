package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Registers the import dialog's key filter with its context while the dialog is open. */
public class WindowListener extends WindowAdapter {

    private final ImportDialog dialog;

    public WindowListener(final ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(final WindowEvent e) {
        dialog.host.register(dialog);
    }

    @Override
    public void windowClosed(final WindowEvent e) {
        dialog.host.unregister(dialog);
    }
}
