package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** Toggles a point-of-view panel's orientation when its check action is clicked (not while the panel updates it). */
public class TrackListener implements SelectableDockActionListener {

    private final PovPanel panel;

    public TrackListener(final PovPanel panel) {
        this.panel = panel;
    }

    @Override
    public void selectedChanged(final SelectableDockAction action, final Set<Dockable> dockables) {
        if (!panel.updating) {
            panel.toggleFlipped();
        }
    }
}
