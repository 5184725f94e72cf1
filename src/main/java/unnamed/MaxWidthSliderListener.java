package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the maximum view width slider (metres) to the model view; the value is final once the slider is released. */
class MaxWidthSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    MaxWidthSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.applyWidth(dialog.maxWidthSlider.getValue(), !dialog.maxWidthSlider.getValueIsAdjusting());
    }
}
