package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the dialog's display settings to the current document when the marker offset slider changes. */
class GapSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    GapSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.pushToModel();
    }
}
