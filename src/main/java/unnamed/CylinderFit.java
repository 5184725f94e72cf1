package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/**
 * The fit of a cylinder to scan points. Parameters: the axis direction's polar and azimuth angles, the axis's point
 * nearest the origin in the plane across it (two coordinates), and the radius (index 4).
 */
public class CylinderFit extends RouteScore {

    /** The parameters of the cylinder around the line from start to end with the radius. */
    public static double[] initialParams(final Point3d start, final Point3d end, final double radius) {
        final Vector3d d = MathUtil.direction(start, end);
        final double theta = Math.acos(Math.max(-1.0, Math.min(1.0, d.z)));
        final double phi = Math.atan2(d.y, d.x);
        final Vector3d[] across = across(theta, phi);
        final Vector3d q = new Vector3d(start);
        q.scaleAdd(-q.dot(d), d, q);
        return new double[] {theta, phi, q.dot(across[0]), q.dot(across[1]), radius};
    }

    /** The axis direction of the parameters. */
    public static Vector3d direction(final double[] params) {
        return new Vector3d(Math.sin(params[0]) * Math.cos(params[1]), Math.sin(params[0]) * Math.sin(params[1]),
                Math.cos(params[0]));
    }

    /** A point of the axis of the parameters. */
    public static Point3d axisPoint(final double[] params) {
        final Vector3d[] across = across(params[0], params[1]);
        final Point3d q = new Point3d();
        q.scaleAdd(params[2], across[0], q);
        q.scaleAdd(params[3], across[1], q);
        return q;
    }

    private static Vector3d[] across(final double theta, final double phi) {
        return new Vector3d[] {
                new Vector3d(Math.cos(theta) * Math.cos(phi), Math.cos(theta) * Math.sin(phi), -Math.sin(theta)),
                new Vector3d(-Math.sin(phi), Math.cos(phi), 0.0)};
    }

    /** The signed distance of a point from the surface of the cylinder around the line (s, e) with radius r. */
    public static double residual(final double px, final double py, final double pz, final double sx, final double sy,
            final double sz, final double ex, final double ey, final double ez, final double r) {
        final double dx = ex - sx;
        final double dy = ey - sy;
        final double dz = ez - sz;
        final double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        final double wx = px - sx;
        final double wy = py - sy;
        final double wz = pz - sz;
        final double along = (wx * dx + wy * dy + wz * dz) / length;
        final double across = Math.sqrt(Math.max(0.0, wx * wx + wy * wy + wz * wz - along * along));
        return across - r;
    }

    /** The signed distances of the points from the surface of the cylinder around the line (s, e) with radius r. */
    public static double[] residuals(final List<DockItem> points, final double sx, final double sy, final double sz,
            final double ex, final double ey, final double ez, final double r) {
        final double[] result = new double[points.size()];
        for (int i = 0; i < result.length; i++) {
            final Point3f p = points.get(i).getPosition();
            result[i] = residual(p.x, p.y, p.z, sx, sy, sz, ex, ey, ez, r);
        }
        return result;
    }

    @Override
    protected double residual(final double[] params, final double x, final double y, final double z) {
        final Vector3d d = direction(params);
        final Point3d q = axisPoint(params);
        return residual(x, y, z, q.x, q.y, q.z, q.x + d.x, q.y + d.y, q.z + d.z, params[4]);
    }
}
