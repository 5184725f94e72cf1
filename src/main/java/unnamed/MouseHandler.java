/*
 * Handles mouse events on an item picker dialog's list. A left double click on a selected entry
 * activates it. A popup trigger selects the row under the pointer and opens the dialog's context
 * menu.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** The mouse on an item picker's list: a double click activates the item, the popup trigger opens its menu. */
class MouseHandler extends MouseAdapter {

    private final ItemPickerDialog dialog;

    MouseHandler(final ItemPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // Activation needs a selection, so a double click on a list with nothing selected does
        // nothing.
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && !dialog.list.isSelectionEmpty()) {
            dialog.activateItem(dialog.list.getSelectedValue());
        }
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        // Both press and release are checked because platforms differ on which of the two events
        // reports the popup trigger.
        popup(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        popup(e);
    }

    private void popup(final MouseEvent e) {
        if (e.isPopupTrigger()) {
            // locationToIndex gives -1 only for an empty list, and then no menu opens. Selecting
            // the row first makes the menu act on the item under the pointer.
            final int index = dialog.list.locationToIndex(e.getPoint());
            if (index >= 0) {
                dialog.list.setSelectedIndex(index);
                dialog.showContextMenu(e);
            }
        }
    }
}
