package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Takes the search field's placeholder away while it has the focus, and puts it back when it is left empty. */
public class SearchFocusListener extends FocusAdapter {

    private final SearchField field;

    public SearchFocusListener(final SearchField field) {
        this.field = field;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        if (field.textField.getText().equals(field.placeholder)) {
            field.textField.setText("");
        }
    }

    @Override
    public void focusLost(final FocusEvent e) {
        if (field.textField.getText().trim().isEmpty()) {
            field.reset();
        }
    }
}
