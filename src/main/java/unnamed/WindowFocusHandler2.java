/*
 * Keeps a dialog registered with its state only while its window has focus: gaining focus
 * registers it and losing focus unregisters it.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler2 implements WindowFocusListener {

    final BaseDialog dialog;

    WindowFocusHandler2(BaseDialog owner) {
        dialog = owner;
    }

    @Override
    public void windowLostFocus(final WindowEvent windowEvent) {
        dialog.state.unregister(dialog);
    }

    @Override
    public void windowGainedFocus(final WindowEvent windowEvent) {
        dialog.state.register(dialog);
    }
}
