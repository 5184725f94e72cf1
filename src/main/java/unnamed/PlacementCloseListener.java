package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the placement dialog when its window is closed: the model goes back to where it was. */
public class PlacementCloseListener extends WindowAdapter {

    private final PlacementDialog dialog;

    public PlacementCloseListener(final PlacementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.cancel();
    }
}
