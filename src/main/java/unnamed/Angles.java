package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/** Frames and rotations as matrices. */
public final class Angles {
    private Angles() {
    }

    /** The matrix of a frame: its axes as columns, its origin as translation. */
    public static Matrix4f buildFrame(Point3f origin, Vector3f x, Vector3f y, Vector3f z) {
        return new Matrix4f(x.x, y.x, z.x, origin.x, x.y, y.y, z.y, origin.y, x.z, y.z, z.z, origin.z, 0f, 0f, 0f, 1f);
    }

    /** The rotation by an angle (radians) about an axis through a point. */
    public static Matrix4d rotation(Vector3d axis, double angle, Point3d center) {
        Matrix4d m = new Matrix4d();
        m.set(new AxisAngle4d(axis, angle));
        Point3d moved = new Point3d(center);
        m.transform(moved);
        m.setTranslation(new Vector3d(center.x - moved.x, center.y - moved.y, center.z - moved.z));
        return m;
    }

    /** The rotation by an angle (radians) about an axis given in the frame of the x, y and z axes. */
    public static Matrix4d rotation(Vector3d axis, double angle, Vector3d x, Vector3d y, Vector3d z) {
        Vector3d world = new Vector3d();
        world.scaleAdd(axis.x, x, world);
        world.scaleAdd(axis.y, y, world);
        world.scaleAdd(axis.z, z, world);
        Matrix4d m = new Matrix4d();
        m.set(new AxisAngle4d(world, angle));
        return m;
    }

    /** Sets the point to the unit direction of a yaw and pitch (radians), y up, as Geometry3 reads panoramas. */
    public static void toPoint(double yaw, double pitch, Point3d out) {
        out.set(Math.cos(pitch) * Math.cos(yaw), Math.sin(pitch), Math.cos(pitch) * Math.sin(yaw));
    }

    public static Matrix4d axisRotation(Vector3f axis, double angle, Point3f center) {
        return rotation(new Vector3d(axis), angle, new Point3d(center));
    }

    /** The x of m applied to (x, y, z, w): w 1 for a point, 0 for a direction. */
    public static double transformX(double x, double y, double z, double w, Matrix4f m) {
        return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
    }

    public static double transformY(double x, double y, double z, double w, Matrix4f m) {
        return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
    }

    public static double transformZ(double x, double y, double z, double w, Matrix4f m) {
        return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
    }
}
