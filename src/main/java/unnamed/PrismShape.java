/*
 * Models a prism as a signed distance field. A point is moved into the frame's local coordinates,
 * its 2D distance to the outline is signed by an even-odd crossing test, and that is combined with
 * its distance outside the z slab by taking the larger value. contains, minDistance and isVisible
 * all derive from distance. The outline is treated as closed, with the last vertex joined to the
 * first.
 */
package unnamed;

import java.util.List;
import math3d.ShapeBounds;
import math3d.ShapeSettings;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;

/** A solid over a flat outline: the outline in a frame's xy plane, from zMin to zMax along its z axis. */
public class PrismShape implements Shape {
    private final FrameSet frame;
    private final List<Point2d> outline;
    private final double zMin;
    private final double zMax;

    public PrismShape(FrameSet frame, List<Point2d> outline, double zMin, double zMax) {
        this.frame = frame;
        this.outline = outline;
        this.zMin = zMin;
        this.zMax = zMax;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        return distance(x, y, z) <= 0;
    }

    /** Boxes carry no extent here: every box may cross the solid. */
    @Override
    public Classification classify(Bounds bounds) {
        return Classification.PARTIALLY;
    }

    /** The distance from the solid's surface, negative inside (the larger of the outline and the height distances). */
    @Override
    public double distance(double x, double y, double z) {
        Point3d p = frame.toLocal(new Point3d(x, y, z));
        double edge = Double.POSITIVE_INFINITY;
        boolean inside = false;
        // j trails i by one and starts at the last vertex, so the closing edge from the last point
        // back to the first is included.
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            Point2d a = outline.get(j);
            Point2d b = outline.get(i);
            // Each edge that straddles p.y and crosses right of p.x flips inside. The straddle
            // test also guarantees that a.y - b.y is nonzero in the division.
            if ((b.y > p.y) != (a.y > p.y) && p.x < (a.x - b.x) * (p.y - b.y) / (a.y - b.y) + b.x) {
                inside = !inside;
            }
            edge = Math.min(edge, segmentDistance(p.x, p.y, a, b));
        }
        double planar = inside ? -edge : edge;
        // This is positive outside the slab and negative inside it: with zMin 0, zMax 10 and z 3
        // it is max(-3, -7) = -3.
        double height = Math.max(zMin - p.z, p.z - zMax);
        // Taking the maximum intersects the two fields. Outside near an edge of the top or bottom,
        // where both are positive, the result is below the true Euclidean distance.
        return Math.max(planar, height);
    }

    private static double segmentDistance(double x, double y, Point2d a, Point2d b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len2 = dx * dx + dy * dy;
        // t projects the point onto the segment, clamped to 0..1 so that beyond either end the
        // nearest point is an endpoint. A zero-length segment measures to a.
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
        return Math.hypot(x - (a.x + t * dx), y - (a.y + t * dy));
    }

    @Override
    public double minDistance(double x, double y, double z) {
        return Math.abs(distance(x, y, z));
    }

    @Override
    public ShapeSettings getSettings() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSettings(ShapeSettings settings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ShapeSettings createSettings(Matrix4d offset, Settings2 settings, boolean scale, boolean flipX, boolean flipY, boolean flipZ) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isVisible(float x, float y, float z, boolean b) {
        // Float coordinates are widened to double; the boolean argument is not used.
        return contains(x, y, z);
    }

    @Override
    public ShapeBounds getBounds() {
        throw new UnsupportedOperationException();
    }
}
