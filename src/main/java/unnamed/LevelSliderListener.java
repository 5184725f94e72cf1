package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the transparency level slider (percent, passed on as a fraction) to the model view; the value is final once the slider is released. */
class LevelSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    LevelSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.applyThickness(dialog.levelSlider.getValue() / 100.0, !dialog.levelSlider.getValueIsAdjusting());
    }
}
