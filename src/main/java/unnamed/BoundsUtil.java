package unnamed;

import java.util.List;
import org.jogamp.vecmath.Point3f;

/** Bounding boxes of point lists. */
public final class BoundsUtil {
    private BoundsUtil() {
    }

    /** The smallest box holding the points. */
    public static BoundingBox fromPoints(List<Point3f> points) {
        BoundingBox box = new BoundingBox();
        for (Point3f p : points) {
            box.addPoint(p);
        }
        return box;
    }
}
