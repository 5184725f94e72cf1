/*
 * A drawing tool that waits for two clicks and draws a closed axis-aligned rectangle with them as
 * opposite corners.
 */
package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Rectangle tool: two clicks are opposite corners of an axis-aligned rectangle. */
public class RectangleToolItem extends PointTool {

    public RectangleToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.rectangle");
    }

    @Override
    protected int getPointCount() {
        return 2;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final Point3d a = clicked.get(0);
        final Point3d c = clicked.get(1);
        // Example: a = (0,0) and c = (2,1) give the path (0,0), (2,0), (2,1), (0,1), (0,0).
        // Repeating a closes the outline. The two made corners get z 0, while a and c keep their
        // own z.
        draw(view, List.of(List.of(a, new Point3d(c.x, a.y, 0), c, new Point3d(a.x, c.y, 0), a)), null, null);
    }
}
