package unnamed;

import java.util.List;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

/** Checks of a shape's outline. */
public final class ShapeCheck {
    private ShapeCheck() {
    }

    /** Whether the four points make a rectangle: right angles at each corner, sides longer than minSize. */
    public static boolean isRectangle(final List<Point3f> points, final double minSize) {
        if (points == null || points.size() != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            final Vector3f a = new Vector3f();
            a.sub(points.get((i + 1) % 4), points.get(i));
            final Vector3f b = new Vector3f();
            b.sub(points.get((i + 2) % 4), points.get((i + 1) % 4));
            if (a.length() < minSize || b.length() < minSize || Math.abs(a.dot(b)) > 1e-4 * a.length() * b.length()) {
                return false;
            }
        }
        return true;
    }
}
