package unnamed;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** The plane through three points: distances are signed, positive on the side its normal (ab × bc) points to. */
public class PlaneSurface implements Surface {
    private final Point3f origin;
    private final Vector3d normal = new Vector3d();

    public PlaneSurface(Point3f a, Point3f b, Point3f c) {
        origin = new Point3f(a);
        normal.cross(new Vector3d(b.x - a.x, b.y - a.y, b.z - a.z), new Vector3d(c.x - b.x, c.y - b.y, c.z - b.z));
        if (normal.lengthSquared() > 0) {
            normal.normalize();
        }
    }

    @Override
    public boolean isValid() {
        return normal.lengthSquared() > 0;
    }

    @Override
    public double distance(double x, double y, double z) {
        return (x - origin.x) * normal.x + (y - origin.y) * normal.y + (z - origin.z) * normal.z;
    }
}
