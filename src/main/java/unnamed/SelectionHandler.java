package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Shows the details of the item chosen in an item picker. */
class SelectionHandler implements ListSelectionListener {

    private final ItemPickerDialog dialog;

    SelectionHandler(final ItemPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(final ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            dialog.refreshDetail();
        }
    }
}
