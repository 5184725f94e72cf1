package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Routes key events to a link dialog while it has the focus. */
public class WindowFocusHandler3 implements WindowFocusListener {

    private final SelectionDialog view;

    public WindowFocusHandler3(final SelectionDialog view) {
        this.view = view;
    }

    @Override
    public void windowLostFocus(final WindowEvent e) {
        view.context.getFocusHandler().unregister(view);
    }

    @Override
    public void windowGainedFocus(final WindowEvent e) {
        view.context.getFocusHandler().register(view);
    }
}
