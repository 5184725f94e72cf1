package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/** A local coordinate frame: an origin and three orthonormal axes (x, y, and z, the depth axis). */
public class LocalFrame {

    private final Point3d origin = new Point3d();
    private final Vector3d x = new Vector3d(1, 0, 0);
    private final Vector3d y = new Vector3d(0, 1, 0);
    private final Vector3d z = new Vector3d(0, 0, 1);

    public void setOrigin(final Tuple3d origin) {
        this.origin.set(origin);
    }

    /** Makes the direction the depth axis (z); x and y are chosen across it. */
    public void setAxis(final Tuple3d axis, final boolean notify) {
        z.set(axis);
        z.normalize();
        final Vector3d reference = Math.abs(z.x) < 0.9 ? new Vector3d(1, 0, 0) : new Vector3d(0, 1, 0);
        y.cross(z, reference);
        y.normalize();
        x.cross(y, z);
    }

    /** Makes the two directions the x and y axes; z is across both. */
    public void setAxes(final Vector3d first, final Vector3d second, final boolean notify, final boolean normalize) {
        x.set(first);
        x.normalize();
        y.set(second);
        y.normalize();
        z.cross(x, y);
    }

    public double worldX(final double lx, final double ly, final double lz) {
        return origin.x + lx * x.x + ly * y.x + lz * z.x;
    }

    public double worldY(final double lx, final double ly, final double lz) {
        return origin.y + lx * x.y + ly * y.y + lz * z.y;
    }

    public double worldZ(final double lx, final double ly, final double lz) {
        return origin.z + lx * x.z + ly * y.z + lz * z.z;
    }

    public Point3d toWorld(final double lx, final double ly, final double lz) {
        return new Point3d(worldX(lx, ly, lz), worldY(lx, ly, lz), worldZ(lx, ly, lz));
    }

    public double localX(final Point3d p) {
        return (p.x - origin.x) * x.x + (p.y - origin.y) * x.y + (p.z - origin.z) * x.z;
    }

    public double localY(final Point3d p) {
        return (p.x - origin.x) * y.x + (p.y - origin.y) * y.y + (p.z - origin.z) * y.z;
    }

    public double localZ(final Point3d p) {
        return (p.x - origin.x) * z.x + (p.y - origin.y) * z.y + (p.z - origin.z) * z.z;
    }

    /** The depth (local z) of a point. */
    public double depthOf(final double px, final double py, final double pz) {
        return localZ(new Point3d(px, py, pz));
    }

    public Point3f toLocal(final Point3f p) {
        final Point3d d = new Point3d(p);
        return new Point3f((float) localX(d), (float) localY(d), (float) localZ(d));
    }

    /** The depth axis. */
    public Vector3d getAxis() {
        return new Vector3d(z);
    }
}
