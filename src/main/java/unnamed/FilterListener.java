/*
 * Refreshes the import dialog's table on every change to the filter text's document, whether text
 * is inserted, removed or its attributes change; each of the three events is handled the same way
 * and its details are ignored.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Filters the import dialog's table again whenever the filter text changes. */
public class FilterListener implements DocumentListener {

    private final ImportDialog dialog;

    public FilterListener(final ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        dialog.refresh();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        dialog.refresh();
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        dialog.refresh();
    }
}
