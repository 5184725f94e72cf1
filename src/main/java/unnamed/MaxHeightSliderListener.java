package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the maximum view height slider (metres) to the model view; the value is final once the slider is released. */
class MaxHeightSliderListener implements ChangeListener {

    private final SettingsDialog2 dialog;

    MaxHeightSliderListener(final SettingsDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.applyDepth(dialog.maxHeightSlider.getValue(), !dialog.maxHeightSlider.getValueIsAdjusting());
    }
}
