package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** Walks a flat polygon's points: their order without repeated points, and the polygon's plane. */
public class PolygonAnalyzer {
    private final List<Integer> order = new ArrayList<>();
    private FrameSet plane;

    /** closedTwice: the last point repeats the first (it is then left out). */
    public PolygonAnalyzer(final List<Point3f> points, final boolean closedTwice) {
        final List<Point3f> kept = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            final Point3f p = points.get(i);
            if (!kept.isEmpty() && kept.get(kept.size() - 1).epsilonEquals(p, 1e-6f)) {
                continue;
            }
            if (i == points.size() - 1 && !kept.isEmpty() && (closedTwice || kept.get(0).epsilonEquals(p, 1e-6f))) {
                continue;
            }
            kept.add(p);
            order.add(i);
        }
        final Vector3d normal = Geo.normal(kept);
        if (kept.size() >= 3 && normal != null) {
            final Vector3d x = new Vector3d(kept.get(1).x - kept.get(0).x, kept.get(1).y - kept.get(0).y, kept.get(1).z - kept.get(0).z);
            final Vector3d y = new Vector3d();
            y.cross(normal, x);
            plane = new FrameSet();
            plane.setOrigin(kept.get(0));
            plane.setAxes(x, y, false, false);
        }
    }

    /** The indices of the polygon's points, in order. */
    public List<Integer> getOrderedIndices() {
        return order;
    }

    /** The polygon's plane (origin at its first point, z its normal); null for fewer than three points or no area. */
    public FrameSet getPlane() {
        return plane;
    }

    public boolean isValid() {
        return plane != null;
    }

    /** Writes the number of points and their coordinates. */
    public static void writePoints(final ByteBuffer buf, final List<Point3f> points) {
        buf.putInt(points.size());
        for (final Point3f p : points) {
            buf.putFloat(p.x).putFloat(p.y).putFloat(p.z);
        }
    }
}
