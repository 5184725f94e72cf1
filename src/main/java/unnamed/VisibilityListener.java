package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityListener extends ComponentAdapter {
    final SettingsDialog2 target;
    /** The lighting target last picked: true for captures, false for models, null before any. */
    Boolean captureSelected;

    VisibilityListener(SettingsDialog2 owner) {
        this.target = owner;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        this.target.loadSettings();
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}
