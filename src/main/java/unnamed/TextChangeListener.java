/*
 * Keeps the connect dialog's OK button enabled only while its key field holds non-blank text,
 * checked again on every insert, removal or attribute change of the field's document.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Enables the OK button of the connect dialog while a licence key is typed in. */
public class TextChangeListener implements DocumentListener {

    private final ConnectDialog dialog;

    public TextChangeListener(final ConnectDialog dialog) {
        this.dialog = dialog;
    }

    private void changed() {
        // The button can still be null when the document changes early, so it is checked first.
        if (dialog.okButton != null) {
            // isBlank keeps OK disabled for a key of spaces only.
            dialog.okButton.setEnabled(!dialog.keyField.getText().isBlank());
        }
    }

    @Override
    public void insertUpdate(final DocumentEvent e) {
        changed();
    }

    @Override
    public void removeUpdate(final DocumentEvent e) {
        changed();
    }

    @Override
    public void changedUpdate(final DocumentEvent e) {
        changed();
    }
}
