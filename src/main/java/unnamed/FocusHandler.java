package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Selects the licence key field's text when it gets the focus, so that a key typed in replaces it. */
public class FocusHandler extends FocusAdapter {

    private final ConnectDialog dialog;

    public FocusHandler(final ConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        dialog.keyField.selectAll();
    }
}
