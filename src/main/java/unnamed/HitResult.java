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

    private int normalCode;
    private org.jogamp.vecmath.Matrix4f transform;
    private int color;

    /** The normal of the surface hit (for surface hits, their axis). */
    public Vector3f getNormal() {
        return axis;
    }

    public void setNormalCode(int normalCode) {
        this.normalCode = normalCode;
    }

    public int getNormalCode() {
        return normalCode;
    }

    /** The placement of the hit shape: from its local units to the scene. */
    public void setTransform(org.jogamp.vecmath.Matrix4f transform) {
        this.transform = transform;
    }

    public void setPoint(Point3d point) {
        this.point.set(point);
    }

    /** The point hit, in the scene. */
    public Point3d getScenePoint() {
        final Point3d p = new Point3d(point);
        if (transform != null) {
            new org.jogamp.vecmath.Matrix4d(transform).transform(p);
        }
        return p;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
