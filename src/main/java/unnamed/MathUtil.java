package unnamed;

import org.jogamp.vecmath.Vector3f;

/** Vector helpers. */
public final class MathUtil {

    private MathUtil() {
    }

    /** The cross product a × b. */
    /** The pivot a transform turns about by default: the origin. */
    public static org.jogamp.vecmath.Vector3d defaultPivot() {
        return new org.jogamp.vecmath.Vector3d();
    }

    public static double toDegrees(final double radians) {
        return Math.toDegrees(radians);
    }

    /** The angle brought into [0, 2 pi). */
    public static double normalizeAngle(final double radians) {
        final double turn = 2 * Math.PI;
        return ((radians % turn) + turn) % turn;
    }

    public static Vector3f cross(final Vector3f a, final Vector3f b) {
        final Vector3f result = new Vector3f();
        result.cross(a, b);
        return result;
    }

    /** The vector from a to b. */
    public static Vector3f direction(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f b) {
        return new Vector3f(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    /** The dot product a · b. */
    public static float dot(final Vector3f a, final Vector3f b) {
        return a.dot(b);
    }

    /** The dot product of (ax, ay, az) and (bx, by, bz). */
    public static double dotProduct(double ax, double ay, double az, double bx, double by, double bz) {
        return ax * bx + ay * by + az * bz;
    }

    /** The unit vector from (x1, y1, z1) to (x2, y2, z2), or null when the points coincide. */
    public static org.jogamp.vecmath.Vector3d directionBetween(double x1, double y1, double z1, double x2, double y2, double z2) {
        final org.jogamp.vecmath.Vector3d d = new org.jogamp.vecmath.Vector3d(x2 - x1, y2 - y1, z2 - z1);
        if (d.lengthSquared() == 0.0) {
            return null;
        }
        d.normalize();
        return d;
    }

    /** The unit vector from a to b, or null when the points coincide. */
    public static org.jogamp.vecmath.Vector3d directionTo(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3d b) {
        return directionBetween(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    /** How far the segment from a to b is from running along the axis: 0 along it, 1 across it. */
    public static double axisDeviation(double ax, double ay, double az, double bx, double by, double bz, double ux, double uy, double uz) {
        final double dx = bx - ax, dy = by - ay, dz = bz - az;
        final double len = Math.sqrt(dx * dx + dy * dy + dz * dz) * Math.sqrt(ux * ux + uy * uy + uz * uz);
        return len == 0.0 ? 1.0 : 1.0 - Math.abs(dotProduct(dx, dy, dz, ux, uy, uz)) / len;
    }

    /** The point of the line (q, v) nearest to the line (p, u); for parallel lines, p projected onto (q, v). */
    private static double[] nearestOnLine(double[] p, double[] u, double[] q, double[] v) {
        final double[] w = { p[0] - q[0], p[1] - q[1], p[2] - q[2] };
        final double a = dotProduct(u[0], u[1], u[2], u[0], u[1], u[2]);
        final double b = dotProduct(u[0], u[1], u[2], v[0], v[1], v[2]);
        final double c = dotProduct(v[0], v[1], v[2], v[0], v[1], v[2]);
        final double d = dotProduct(u[0], u[1], u[2], w[0], w[1], w[2]);
        final double e = dotProduct(v[0], v[1], v[2], w[0], w[1], w[2]);
        final double den = a * c - b * b;
        final double t = Math.abs(den) < 1e-12 * Math.max(1.0, a * c) ? (c == 0.0 ? 0.0 : e / c) : (a * e - b * d) / den;
        return new double[] { q[0] + t * v[0], q[1] + t * v[1], q[2] + t * v[2] };
    }

    /** The point of the line through q along v nearest to the line through p along u. */
    public static org.jogamp.vecmath.Point3f alignAlongAxis(final org.jogamp.vecmath.Point3f p, final Vector3f u, final org.jogamp.vecmath.Point3f q, final Vector3f v) {
        final double[] r = nearestOnLine(new double[] { p.x, p.y, p.z }, new double[] { u.x, u.y, u.z }, new double[] { q.x, q.y, q.z }, new double[] { v.x, v.y, v.z });
        return new org.jogamp.vecmath.Point3f((float) r[0], (float) r[1], (float) r[2]);
    }

    /** The point of the line through q along v nearest to the line through p along u. */
    public static org.jogamp.vecmath.Point3d alignToPoint(final org.jogamp.vecmath.Point3d p, final Vector3f u, final org.jogamp.vecmath.Point3f q, final Vector3f v) {
        final double[] r = nearestOnLine(new double[] { p.x, p.y, p.z }, new double[] { u.x, u.y, u.z }, new double[] { q.x, q.y, q.z }, new double[] { v.x, v.y, v.z });
        return new org.jogamp.vecmath.Point3d(r[0], r[1], r[2]);
    }

    /** The point of the line through q along v nearest to the line through p along u. */
    public static org.jogamp.vecmath.Point3d closestPoint(final org.jogamp.vecmath.Point3f q, final org.jogamp.vecmath.Vector3d v, final org.jogamp.vecmath.Point3d p, final org.jogamp.vecmath.Vector3d u) {
        final double[] r = nearestOnLine(new double[] { p.x, p.y, p.z }, new double[] { u.x, u.y, u.z }, new double[] { q.x, q.y, q.z }, new double[] { v.x, v.y, v.z });
        return new org.jogamp.vecmath.Point3d(r[0], r[1], r[2]);
    }

    /** The point p projected onto the line through base along dir; clamped to base's side when asked. */
    public static org.jogamp.vecmath.Point3d projectToLine(final org.jogamp.vecmath.Point3d p, final org.jogamp.vecmath.Point3f base, final org.jogamp.vecmath.Vector3d dir, final boolean clamp) {
        final double c = dir.lengthSquared();
        double t = c == 0.0 ? 0.0 : dotProduct(p.x - base.x, p.y - base.y, p.z - base.z, dir.x, dir.y, dir.z) / c;
        if (clamp && t < 0.0) {
            t = 0.0;
        }
        return new org.jogamp.vecmath.Point3d(base.x + t * dir.x, base.y + t * dir.y, base.z + t * dir.z);
    }

    /** The point p projected onto the plane through q with the given normal; onto its front side only when asked. */
    public static org.jogamp.vecmath.Point3f projectToPlane(final org.jogamp.vecmath.Point3f p, final org.jogamp.vecmath.Point3f q, final Vector3f normal, final boolean frontOnly) {
        final double c = normal.lengthSquared();
        double t = c == 0.0 ? 0.0 : dotProduct(p.x - q.x, p.y - q.y, p.z - q.z, normal.x, normal.y, normal.z) / c;
        if (frontOnly && t < 0.0) {
            t = 0.0;
        }
        return new org.jogamp.vecmath.Point3f((float) (p.x - t * normal.x), (float) (p.y - t * normal.y), (float) (p.z - t * normal.z));
    }

    /** p moved by factor times v. */
    /** The unit vector from a to b, or null when the points coincide. */
    public static org.jogamp.vecmath.Vector3d direction(final org.jogamp.vecmath.Point3d a, final org.jogamp.vecmath.Point3d b) {
        return directionBetween(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    /** The vector from a to b. */
    public static org.jogamp.vecmath.Vector3d difference(final org.jogamp.vecmath.Point3d a, final org.jogamp.vecmath.Point3d b) {
        return new org.jogamp.vecmath.Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    /** Whether the vector is a direction: present, finite and not zero. */
    public static boolean isValid(final org.jogamp.vecmath.Vector3d v) {
        return v != null && Double.isFinite(v.x) && Double.isFinite(v.y) && Double.isFinite(v.z) && v.lengthSquared() > 0.0;
    }

    public static org.jogamp.vecmath.Vector3d unitX() {
        return new org.jogamp.vecmath.Vector3d(1, 0, 0);
    }

    public static org.jogamp.vecmath.Vector3d unitY() {
        return new org.jogamp.vecmath.Vector3d(0, 1, 0);
    }

    public static org.jogamp.vecmath.Vector3d unitZ() {
        return new org.jogamp.vecmath.Vector3d(0, 0, 1);
    }

    public static org.jogamp.vecmath.Point3d offsetAlong(final org.jogamp.vecmath.Point3d p, final org.jogamp.vecmath.Vector3d v, final double factor) {
        return new org.jogamp.vecmath.Point3d(p.x + factor * v.x, p.y + factor * v.y, p.z + factor * v.z);
    }

    /** The x axis. */
    public static Vector3f defaultXAxis() {
        return new Vector3f(1f, 0f, 0f);
    }

    /** The y axis. */
    public static Vector3f defaultYAxis() {
        return new Vector3f(0f, 1f, 0f);
    }

    /** The z axis. */
    public static Vector3f defaultZAxis() {
        return new Vector3f(0f, 0f, 1f);
    }

    /** The normal of a ring in the xy plane. */
    public static Vector3f circleXY() {
        return new Vector3f(0f, 0f, 1f);
    }

    /** The normal of a ring in the xz plane. */
    public static Vector3f circleXZ() {
        return new Vector3f(0f, 1f, 0f);
    }

    /** The normal of a ring in the yz plane. */
    public static Vector3f circleYZ() {
        return new Vector3f(1f, 0f, 0f);
    }

    public static org.jogamp.vecmath.Point3d midpoint(final org.jogamp.vecmath.Point3d a, final org.jogamp.vecmath.Point3d b) {
        return new org.jogamp.vecmath.Point3d((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
    }

    public static double distance(final org.jogamp.vecmath.Point3d a, final org.jogamp.vecmath.Point3d b) {
        return a.distance(b);
    }

    /** The unit direction from a to b. */
    public static org.jogamp.vecmath.Vector3d toVector(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3d b) {
        org.jogamp.vecmath.Vector3d v = new org.jogamp.vecmath.Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
        v.normalize();
        return v;
    }

    /** The point a + v. */
    public static org.jogamp.vecmath.Point3d toPoint(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Vector3d v) {
        return new org.jogamp.vecmath.Point3d(a.x + v.x, a.y + v.y, a.z + v.z);
    }

    public static org.jogamp.vecmath.Vector3d crossProduct(final Vector3f a, final org.jogamp.vecmath.Vector3d b) {
        org.jogamp.vecmath.Vector3d v = new org.jogamp.vecmath.Vector3d();
        v.cross(new org.jogamp.vecmath.Vector3d(a), b);
        return v;
    }

    /** The cross product a x b. */
    public static org.jogamp.vecmath.Vector3d cross(final org.jogamp.vecmath.Vector3d a, final org.jogamp.vecmath.Vector3d b) {
        final org.jogamp.vecmath.Vector3d c = new org.jogamp.vecmath.Vector3d();
        c.cross(a, b);
        return c;
    }

    public static double dot(final org.jogamp.vecmath.Vector3d a, final org.jogamp.vecmath.Vector3d b) {
        return a.dot(b);
    }

    /** Snaps the unit direction onto the axes: its components smaller than the tolerance become 0, then it is normalised. */
    public static void adjust(final org.jogamp.vecmath.Vector3d direction, final double tolerance) {
        direction.set(Math.abs(direction.x) < tolerance ? 0.0 : direction.x, Math.abs(direction.y) < tolerance ? 0.0 : direction.y,
                Math.abs(direction.z) < tolerance ? 0.0 : direction.z);
        direction.normalize();
    }

    public static float distance(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f b) {
        return a.distance(b);
    }

    public static org.jogamp.vecmath.Point3f midpoint(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f b) {
        return new org.jogamp.vecmath.Point3f((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
    }

    /** The part of v at right angles to the normal n; reversed when asked. */
    public static org.jogamp.vecmath.Vector3d perpendicular(final Vector3f v, final org.jogamp.vecmath.Vector3d n, final boolean reverse) {
        final org.jogamp.vecmath.Vector3d u = new org.jogamp.vecmath.Vector3d(n);
        u.normalize();
        final org.jogamp.vecmath.Vector3d result = new org.jogamp.vecmath.Vector3d(v);
        result.scaleAdd(-result.dot(u), u, result);
        if (reverse) {
            result.negate();
        }
        return result;
    }

    /** The centre of the circle through a, b and c. */
    public static org.jogamp.vecmath.Point3d circumcenter(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f b, final org.jogamp.vecmath.Point3f c) {
        final org.jogamp.vecmath.Vector3d ab = new org.jogamp.vecmath.Vector3d(b.x - a.x, b.y - a.y, b.z - a.z);
        final org.jogamp.vecmath.Vector3d ac = new org.jogamp.vecmath.Vector3d(c.x - a.x, c.y - a.y, c.z - a.z);
        final org.jogamp.vecmath.Vector3d n = new org.jogamp.vecmath.Vector3d();
        n.cross(ab, ac);
        final org.jogamp.vecmath.Vector3d t1 = new org.jogamp.vecmath.Vector3d();
        t1.cross(n, ab);
        t1.scale(ac.lengthSquared());
        final org.jogamp.vecmath.Vector3d t2 = new org.jogamp.vecmath.Vector3d();
        t2.cross(ac, n);
        t2.scale(ab.lengthSquared());
        t1.add(t2);
        t1.scale(1.0 / (2.0 * n.lengthSquared()));
        return new org.jogamp.vecmath.Point3d(a.x + t1.x, a.y + t1.y, a.z + t1.z);
    }

    /** The signed distance of plane point (x, y) from the circle of radius r about (cx, cy). */
    public static double circleDistance(final double x, final double y, final double cx, final double cy, final double r) {
        return Math.hypot(x - cx, y - cy) - r;
    }

    /** The point p transformed by m. */
    public static org.jogamp.vecmath.Point3d transform(final org.jogamp.vecmath.Point3f p, final org.jogamp.vecmath.Matrix4d m) {
        final org.jogamp.vecmath.Point3d result = new org.jogamp.vecmath.Point3d(p);
        m.transform(result);
        return result;
    }

    /** Where the ray from p along d meets the plane through o with normal n (p itself when the ray runs along the plane). */
    public static org.jogamp.vecmath.Point3d projectOnto(final org.jogamp.vecmath.Point3f o, final Vector3f n, final org.jogamp.vecmath.Point3d p,
            final org.jogamp.vecmath.Vector3d d) {
        double denom = n.x * d.x + n.y * d.y + n.z * d.z;
        if (Math.abs(denom) < 1e-12) {
            return new org.jogamp.vecmath.Point3d(p);
        }
        double t = (n.x * (o.x - p.x) + n.y * (o.y - p.y) + n.z * (o.z - p.z)) / denom;
        return new org.jogamp.vecmath.Point3d(p.x + t * d.x, p.y + t * d.y, p.z + t * d.z);
    }

    /** The value with negative zero and values closer to zero than 1e-12 written as zero. */
    public static double normalize(final double value) {
        return Math.abs(value) < 1e-12 ? 0.0 : value;
    }

    /** The point moved along the direction by the distance. */
    public static org.jogamp.vecmath.Point3f offset(final org.jogamp.vecmath.Point3f p, final Vector3f direction, final double distance) {
        final org.jogamp.vecmath.Point3f q = new org.jogamp.vecmath.Point3f(p);
        q.scaleAdd((float) distance, direction, p);
        return q;
    }

    public static org.jogamp.vecmath.Point3d offset(final org.jogamp.vecmath.Point3d p, final Vector3f direction, final double distance) {
        return new org.jogamp.vecmath.Point3d(p.x + distance * direction.x, p.y + distance * direction.y, p.z + distance * direction.z);
    }

    /** The distance of (px, py, pz) from the plane through (ax, ay, az) with the unit normal (nx, ny, nz), signed. */
    public static double planeDistance(double px, double py, double pz, double ax, double ay, double az, double nx, double ny, double nz) {
        return (px - ax) * nx + (py - ay) * ny + (pz - az) * nz;
    }

    /** Where the line (p, direction) meets the plane through anchor with the normal; null if parallel (or behind p when forwardOnly). */
    public static org.jogamp.vecmath.Point3f intersectPlane(final org.jogamp.vecmath.Point3f p, final Vector3f direction,
            final org.jogamp.vecmath.Point3f anchor, final Vector3f normal, final boolean forwardOnly) {
        final float denominator = normal.dot(direction);
        if (Math.abs(denominator) < 1e-9f) {
            return null;
        }
        final Vector3f toAnchor = subtract(anchor, p);
        final float t = normal.dot(toAnchor) / denominator;
        if (forwardOnly && t < 0) {
            return null;
        }
        return offset(p, direction, t);
    }

    /** a - b. */
    public static Vector3f subtract(final org.jogamp.vecmath.Point3f a, final org.jogamp.vecmath.Point3f b) {
        final Vector3f v = new Vector3f();
        v.sub(a, b);
        return v;
    }

    public static double dot(final org.jogamp.vecmath.Vector3d a, final Vector3f b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }
}
