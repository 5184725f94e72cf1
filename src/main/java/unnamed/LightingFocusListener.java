package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** Refreshes the lighting controls when the lighting tab gains the focus and marks the models out of date when it loses it. */
class LightingFocusListener implements FocusListener {

    private final Runnable updateModels;
    private final Runnable refreshControls;

    LightingFocusListener(final SettingsDialog2 dialog, final Runnable updateModels, final Runnable refreshControls) {
        this.updateModels = updateModels;
        this.refreshControls = refreshControls;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        refreshControls.run();
    }

    @Override
    public void focusLost(final FocusEvent e) {
        updateModels.run();
    }
}
