package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3f;

/** A handle hit by a pick ray: its name, axis, the point hit, the handle's origin and the distance from the eye. */
public class HitResult {
    private final String name;
    private final Vector3f axis;
    private final Point3d point;
    private final Point3d origin;
    private final double distance;

    public HitResult(String name, Vector3f axis, Point3d point, Point3d origin, double distance) {
        this.name = name;
        this.axis = axis;
        this.point = point;
        this.origin = origin;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public Vector3f getAxis() {
        return axis;
    }

    public Point3d getPoint() {
        return point;
    }

    public Point3d getOrigin() {
        return origin;
    }

    public double getDistance() {
        return distance;
    }
}
