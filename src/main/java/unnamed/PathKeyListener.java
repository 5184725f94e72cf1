package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks a path field again after each key typed into it: tells its owner, which re-checks its state. */
public class PathKeyListener extends KeyAdapter {

    private final ProjectLocationDialog dialog;

    public PathKeyListener(final ProjectLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(final KeyEvent event) {
        dialog.refreshOkState();
    }
}
