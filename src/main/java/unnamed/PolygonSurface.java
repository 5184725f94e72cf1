package unnamed;

import java.util.List;
import org.jogamp.vecmath.Point3f;

/** The plane of a flat polygon (its first three corners); closed: whether the last corner joins the first. */
public class PolygonSurface implements Surface {
    private final PlaneSurface plane;
    private final boolean closed;
    private final List<Point3f> corners;

    public PolygonSurface(List<Point3f> corners, boolean closed) {
        this.corners = new java.util.ArrayList<>(corners);
        this.plane = corners.size() < 3 ? null : new PlaneSurface(corners.get(0), corners.get(1), corners.get(2));
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isValid() {
        return plane != null && plane.isValid();
    }

    @Override
    public double distance(double x, double y, double z) {
        return plane.distance(x, y, z);
    }

    /** The polygon's area (its corners' units squared). */
    public double area() {
        final org.jogamp.vecmath.Vector3d n = new org.jogamp.vecmath.Vector3d();
        for (int i = 0; i < corners.size(); i++) {
            final Point3f a = corners.get(i);
            final Point3f b = corners.get((i + 1) % corners.size());
            n.x += (a.y - b.y) * (a.z + b.z);
            n.y += (a.z - b.z) * (a.x + b.x);
            n.z += (a.x - b.x) * (a.y + b.y);
        }
        return n.length() / 2;
    }

    /** The length of the edge from corner index to the next. */
    public double edgeLength(int index) {
        return corners.get(index).distance(corners.get((index + 1) % corners.size()));
    }

    /** Whether the point, seen along the polygon's normal, lies inside the polygon. */
    public boolean contains(double x, double y, double z) {
        final org.jogamp.vecmath.Vector3d n = Geo.normal(corners);
        if (n == null) {
            return false;
        }
        // drop the coordinate the normal is largest in and test in the other two (crossing count)
        final int drop = Math.abs(n.x) >= Math.abs(n.y) && Math.abs(n.x) >= Math.abs(n.z) ? 0 : Math.abs(n.y) >= Math.abs(n.z) ? 1 : 2;
        final double[] q = { x, y, z };
        final double qu = q[drop == 0 ? 1 : 0];
        final double qv = q[drop == 2 ? 1 : 2];
        boolean inside = false;
        for (int i = 0, j = corners.size() - 1; i < corners.size(); j = i++) {
            final double[] a = { corners.get(i).x, corners.get(i).y, corners.get(i).z };
            final double[] b = { corners.get(j).x, corners.get(j).y, corners.get(j).z };
            final double au = a[drop == 0 ? 1 : 0];
            final double av = a[drop == 2 ? 1 : 2];
            final double bu = b[drop == 0 ? 1 : 0];
            final double bv = b[drop == 2 ? 1 : 2];
            if ((av > qv) != (bv > qv) && qu < (bu - au) * (qv - av) / (bv - av) + au) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Where the ray (origin, direction) meets the polygon, from either side, within maxDistance; null if it misses. */
    public HitResult intersect(org.jogamp.vecmath.Point3d origin, org.jogamp.vecmath.Vector3d direction, boolean twoSided, double maxDistance) {
        final org.jogamp.vecmath.Vector3d n = Geo.normal(corners);
        if (n == null) {
            return null;
        }
        final double denominator = n.dot(direction);
        if (Math.abs(denominator) < 1e-12) {
            return null;
        }
        final Point3f c = corners.get(0);
        final double t = ((c.x - origin.x) * n.x + (c.y - origin.y) * n.y + (c.z - origin.z) * n.z) / denominator;
        if (t < 0 || t > maxDistance) {
            return null;
        }
        final org.jogamp.vecmath.Point3d hit = new org.jogamp.vecmath.Point3d(origin);
        hit.scaleAdd(t, direction, origin);
        if (!contains(hit.x, hit.y, hit.z)) {
            return null;
        }
        return new HitResult("face", new org.jogamp.vecmath.Vector3f(n), hit, new org.jogamp.vecmath.Point3d(origin), t);
    }
}
