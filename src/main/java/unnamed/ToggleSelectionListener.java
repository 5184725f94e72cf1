package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The lock action of the 3D view: while it is selected the mouse does not move the view's camera. */
class ToggleSelectionListener implements SelectableDockActionListener {

    private final DockableItem item;

    ToggleSelectionListener(final DockableItem item) {
        this.item = item;
    }

    @Override
    public void selectedChanged(final SelectableDockAction action, final Set<Dockable> dockables) {
        final boolean locked = item.toggleAction.isSelected();
        if (item.viewer != null) {
            item.viewer.setInteractive(!locked);
        }
        item.updateToggleText();
    }
}
