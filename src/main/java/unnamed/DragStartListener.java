package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Starts dragging the undecorated splash window: remembers where in the window the mouse was pressed. */
public class DragStartListener extends MouseAdapter {

    /** The listener of the given splash window (it is added to that window). */
    public DragStartListener(final SplashFrame frame) {
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        SplashFrame.dragOrigin = e.getPoint();
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        SplashFrame.dragOrigin = null;
    }
}
