package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks a path field again after each key typed into it: tells its owner, which re-checks its state. */
public class PathKeyListener extends KeyAdapter {

    private final Runnable owner;

    public PathKeyListener(final ProjectLocationDialog dialog) {
        this.owner = dialog::refreshOkState;
    }

    public PathKeyListener(final FilePathPanel panel) {
        this.owner = panel::fireChanged;
    }

    public PathKeyListener(final PathChooserPanel panel) {
        this.owner = panel::refresh;
    }

    /** For a field whose owner re-checks its state by the given action. */
    public PathKeyListener(final Runnable owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(final KeyEvent event) {
        owner.run();
    }
}
