package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Circle tool: a click at the centre, a click on the rim. */
public class CircleToolItem extends PointTool {

    private static final int SEGMENTS = 64;

    public CircleToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.circle");
    }

    @Override
    protected int getPointCount() {
        // First click is the centre, second any rim point.
        return 2;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final Point3d center = clicked.get(0);
        // Radius is the full 3D distance, so a rim click at another height enlarges the circle
        // drawn in the centre's plane.
        final double radius = center.distance(clicked.get(1));
        final List<Point3d> rim = new ArrayList<>();
        // With <= it makes 65 points; the last equals the first and closes the ring.
        for (int i = 0; i <= SEGMENTS; i++) {
            final double angle = 2 * Math.PI * i / SEGMENTS;
            rim.add(new Point3d(center.x + radius * Math.cos(angle), center.y + radius * Math.sin(angle), center.z));
        }
        draw(view, List.of(rim), null, null);
    }
}
