package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing a licence dialog from its window frame closes it as its close or cancel button does. */
public class WindowCloseListener extends WindowAdapter {

    private final Runnable close;

    public WindowCloseListener(final ActivationDialog dialog) {
        this.close = dialog::closeDialog;
    }

    public WindowCloseListener(final ConnectDialog dialog) {
        this.close = dialog::cancel;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        close.run();
    }
}
