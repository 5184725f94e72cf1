package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the opacity slider (percent, passed on as a fraction) to the model view; the value is final once the slider is released. */
class OpacitySliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    OpacitySliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.applyOpacity(dialog.opacitySlider.getValue() / 100.0, !dialog.opacitySlider.getValueIsAdjusting());
    }
}
