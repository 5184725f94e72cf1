package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * Shows and hides the lighting tab: on show it reloads the stored settings and refreshes the controls; on hide it
 * remembers which target (captures or models) was being adjusted and marks the models out of date.
 */
class LightingComponentListener implements ComponentListener {

    private final Runnable updateModels;
    private final Runnable refreshControls;
    private final JRadioButtonMenuItem captureButton;
    private final JRadioButtonMenuItem modelButton;
    private final VisibilityListener visibility;

    LightingComponentListener(final SettingsDialog2 dialog, final Runnable updateModels, final Runnable refreshControls,
            final JRadioButtonMenuItem captureButton, final JRadioButtonMenuItem modelButton,
            final VisibilityListener visibility) {
        this.updateModels = updateModels;
        this.refreshControls = refreshControls;
        this.captureButton = captureButton;
        this.modelButton = modelButton;
        this.visibility = visibility;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        visibility.componentShown(e);
        refreshControls.run();
    }

    @Override
    public void componentHidden(final ComponentEvent e) {
        visibility.captureSelected = captureButton.isSelected() ? Boolean.TRUE
                : modelButton.isSelected() ? Boolean.FALSE : null;
        updateModels.run();
    }

    @Override
    public void componentResized(final ComponentEvent e) {
    }

    @Override
    public void componentMoved(final ComponentEvent e) {
    }
}
