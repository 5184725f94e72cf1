package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Hit tests of a pick ray against ring handles. */
public final class RayIntersector {
    private RayIntersector() {
    }

    /**
     * Where the line through a and b meets the plane of the ring (centre origin, normal axis, radius ringRadius), if that
     * point lies within tolerance of the ring; else null (also when the line runs along the plane).
     */
    public static Point3d intersect(Point3d origin, Vector3d axis, float ringRadius, double tolerance, Point3d a, Point3d b,
            boolean bothSides, double minDot) {
        Vector3d n = new Vector3d(axis);
        n.normalize();
        Vector3d d = new Vector3d();
        d.sub(b, a);
        double denom = n.dot(d);
        if (Math.abs(denom) < 1e-12) {
            return null;
        }
        Vector3d ao = new Vector3d();
        ao.sub(origin, a);
        Point3d hit = new Point3d(d);
        hit.scaleAdd(n.dot(ao) / denom, a);
        return Math.abs(hit.distance(origin) - ringRadius) <= tolerance ? hit : null;
    }
}
