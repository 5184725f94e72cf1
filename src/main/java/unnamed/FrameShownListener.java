package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Shows the licence's current state each time the licence window is shown. */
public class FrameShownListener extends ComponentAdapter {

    private final ActivationDialog dialog;

    public FrameShownListener(final ActivationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.refresh();
    }
}
