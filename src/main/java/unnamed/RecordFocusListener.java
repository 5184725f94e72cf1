package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Routes key events to a records window while it has the focus. */
public class RecordFocusListener implements WindowFocusListener {

    private final RecordFrame view;

    public RecordFocusListener(final RecordFrame view) {
        this.view = view;
    }

    @Override
    public void windowLostFocus(final WindowEvent e) {
        view.getStore().getFocusHandler().unregister(view);
    }

    @Override
    public void windowGainedFocus(final WindowEvent e) {
        view.getStore().getFocusHandler().register(view);
    }
}
