package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the preferences window asks first, like its Close button. */
class CloseListener extends WindowAdapter {

    private final PreferencesDialog dialog;

    CloseListener(final PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent event) {
        dialog.confirmClose();
    }
}
