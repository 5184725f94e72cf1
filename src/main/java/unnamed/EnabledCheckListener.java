package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the dialog's display settings to the current document when the bold labels check box changes. */
class EnabledCheckListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    EnabledCheckListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.pushToModel();
    }
}
