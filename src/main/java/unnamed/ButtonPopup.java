package unnamed;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JPopupMenu;

/** A named popup of a palette button, shown below the button it is attached to. */
public class ButtonPopup extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    public ButtonPopup(final EditorState editor, final String name) {
        setName(name);
    }

    /** Places the popup below the button. */
    public void attachTo(final Component button) {
        setInvoker(button);
        if (button.isShowing()) {
            final Point at = button.getLocationOnScreen();
            setLocation(at.x, at.y + button.getHeight());
        }
    }
}
