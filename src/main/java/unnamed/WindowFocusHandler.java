package unnamed;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Notes with the application context that a window has the focus, so that typing goes to it, not to the 3D view. */
class WindowFocusHandler implements WindowFocusListener {

    private final Window window;

    WindowFocusHandler(final Window window) {
        this.window = window;
    }

    @Override
    public void windowGainedFocus(final WindowEvent event) {
        Scene.getInstance().addFocused(window);
    }

    @Override
    public void windowLostFocus(final WindowEvent event) {
        Scene.getInstance().removeFocused(window);
    }
}
