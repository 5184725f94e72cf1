package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the dialog's display settings to the current document when the width slider changes. */
class WidthSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    WidthSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.pushToModel();
    }
}
