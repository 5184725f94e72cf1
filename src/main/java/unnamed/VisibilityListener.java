package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityListener extends ComponentAdapter {
    final SettingsView target;

    VisibilityListener(SettingsView owner) {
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
