package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Counts the samples of a {@link ModeDialog} again when its sample slider moves. */
public class SampleSliderListener implements ChangeListener {

    private final ModeDialog dialog;

    public SampleSliderListener(final ModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        dialog.updateCount();
    }
}
