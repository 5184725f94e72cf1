package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the dialog's display settings to the current document when the text size slider changes. */
class DepthSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    DepthSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.pushToModel();
    }
}
