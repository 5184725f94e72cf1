package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/** Selects a form field's text when the field gets the focus, so that typing replaces it, where it may be changed. */
public class FieldFocusListener extends FocusAdapter {

    private final JTextField field;
    private final Scene scene;

    public FieldFocusListener(final JTextField field, final Scene scene) {
        this.field = field;
        this.scene = scene;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        if (field.isEditable() && scene.isEditable()) {
            field.selectAll();
        }
    }
}
