package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the dialog's display settings to the current document when the line width slider changes. */
class HeightSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    HeightSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.pushToModel();
    }
}
