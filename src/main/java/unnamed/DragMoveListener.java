package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Moves the undecorated splash window with the mouse, keeping the point where the drag started under it. */
public class DragMoveListener extends MouseMotionAdapter {

    private final SplashFrame frame;

    public DragMoveListener(final SplashFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        final Point origin = SplashFrame.dragOrigin;
        if (origin == null) {
            return;
        }
        final Point screen = e.getLocationOnScreen();
        frame.setLocation(screen.x - origin.x, screen.y - origin.y);
    }
}
