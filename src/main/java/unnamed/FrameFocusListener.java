package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Registers a window's key filter with the running context while the window has the focus. */
public class FrameFocusListener implements WindowFocusListener {

    private final KeyFilter filter;

    public FrameFocusListener(final KeyFilter filter) {
        this.filter = filter;
    }

    @Override
    public void windowGainedFocus(final WindowEvent e) {
        if (Scene.getInstance() != null) {
            Scene.getInstance().register(filter);
        }
    }

    @Override
    public void windowLostFocus(final WindowEvent e) {
        if (Scene.getInstance() != null) {
            Scene.getInstance().unregister(filter);
        }
    }
}
