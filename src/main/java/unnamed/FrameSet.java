package unnamed;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector3f;

/** A coordinate frame: an origin and three unit axes, the standard axes unless set. */
public class FrameSet {
    private final Point3f origin = new Point3f();
    private final Vector3f xAxis = new Vector3f(1f, 0f, 0f);
    private final Vector3f yAxis = new Vector3f(0f, 1f, 0f);
    private final Vector3f zAxis = new Vector3f(0f, 0f, 1f);

    public FrameSet() {
    }

    /** A copy of the frame. */
    public FrameSet(FrameSet other) {
        origin.set(other.origin);
        xAxis.set(other.xAxis);
        yAxis.set(other.yAxis);
        zAxis.set(other.zAxis);
    }

    /** The frame of a placement matrix (see getMatrix). */
    public FrameSet(org.jogamp.vecmath.Matrix4f m) {
        xAxis.set(m.m00, m.m10, m.m20);
        yAxis.set(m.m01, m.m11, m.m21);
        zAxis.set(m.m02, m.m12, m.m22);
        origin.set(m.m03, m.m13, m.m23);
    }

    /** The frame as a placement matrix: its axes as columns, its origin as the translation. */
    public org.jogamp.vecmath.Matrix4f getMatrix() {
        return new org.jogamp.vecmath.Matrix4f(xAxis.x, yAxis.x, zAxis.x, origin.x, xAxis.y, yAxis.y, zAxis.y, origin.y,
                xAxis.z, yAxis.z, zAxis.z, origin.z, 0f, 0f, 0f, 1f);
    }

    private String name;

    /** Names the frame. */
    public void setName(String name) {
        this.name = name;
    }

    /** The frame's name in text lines; its origin when it has none. */
    public String describe() {
        return name != null ? name : origin.toString();
    }

    /** A copy of the frame moved to the origin, with that normal (z axis). */
    public FrameSet withNormal(Point3d origin, Vector3d normal) {
        FrameSet moved = new FrameSet(this);
        moved.setOrigin((Tuple3d) origin);
        moved.addShape(new Vector3f(normal), false);
        return moved;
    }

    public void setOrigin(Tuple3f origin) {
        this.origin.set(origin);
    }

    /** The origin as a double-precision point. */
    public Point3d getPosition() {
        return new Point3d(origin);
    }

    /** Sets the x and y axes (normalised) and z as their cross product; flipX/flipY reverse the given axes. */
    public void setAxes(Vector3d x, Vector3d y, boolean flipX, boolean flipY) {
        xAxis.set(x);
        xAxis.normalize();
        yAxis.set(y);
        yAxis.normalize();
        if (flipX) {
            xAxis.negate();
        }
        if (flipY) {
            yAxis.negate();
        }
        zAxis.cross(xAxis, yAxis);
        zAxis.normalize();
    }

    /** Turns the frame round: its y and z axes are reversed. */
    public void flip() {
        yAxis.negate();
        zAxis.negate();
    }

    /** The frame components of a world vector. */
    public Vector3d toLocalVector(double x, double y, double z) {
        Vector3d d = new Vector3d(x, y, z);
        return new Vector3d(d.dot(getNormalX()), d.dot(getNormalY()), d.dot(getNormalZ()));
    }

    /** The frame x coordinate of a world point. */
    public double localX(double x, double y, double z) {
        return toLocal(new Point3d(x, y, z)).x;
    }

    /** The frame y coordinate of a world point. */
    public double localY(double x, double y, double z) {
        return toLocal(new Point3d(x, y, z)).y;
    }

    /** The four corners (world) of a width by height rectangle centred on frame point (x, y, z) in the frame's xy plane. */
    public java.util.List<Point3f> rectangle(double x, double y, double z, double width, double height) {
        java.util.List<Point3f> corners = new java.util.ArrayList<>();
        corners.add(new Point3f(transformPoint(x - width / 2, y - height / 2, z)));
        corners.add(new Point3f(transformPoint(x + width / 2, y - height / 2, z)));
        corners.add(new Point3f(transformPoint(x + width / 2, y + height / 2, z)));
        corners.add(new Point3f(transformPoint(x - width / 2, y + height / 2, z)));
        return corners;
    }

    public Vector3f getXAxis() {
        return xAxis;
    }

    public Vector3f getYAxis() {
        return yAxis;
    }

    public Vector3f getZAxis() {
        return zAxis;
    }

    public Point3f getOrigin() {
        return origin;
    }

    public void setOrigin(Tuple3d origin) {
        this.origin.set(origin);
    }

    public Vector3d getNormalX() {
        return new Vector3d(xAxis);
    }

    public Vector3d getNormalY() {
        return new Vector3d(yAxis);
    }

    public Vector3d getNormalZ() {
        return new Vector3d(zAxis);
    }

    /** Sets the frame's normal (its z axis) and turns x and y about so that the three stay orthonormal. */
    public void addShape(Tuple3f normal, boolean keepX) {
        zAxis.set(normal);
        zAxis.normalize();
        Vector3f helper = Math.abs(zAxis.x) < 0.9f ? new Vector3f(1f, 0f, 0f) : new Vector3f(0f, 1f, 0f);
        yAxis.cross(zAxis, helper);
        yAxis.normalize();
        xAxis.cross(yAxis, zAxis);
    }

    /** The frame coordinates of a world point. */
    public Point3d toLocal(Point3d p) {
        Vector3d d = new Vector3d(p.x - origin.x, p.y - origin.y, p.z - origin.z);
        return new Point3d(d.dot(getNormalX()), d.dot(getNormalY()), d.dot(getNormalZ()));
    }

    /** The world vector of frame components. */
    public Vector3d toWorldVector(double x, double y, double z) {
        return new Vector3d(x * xAxis.x + y * yAxis.x + z * zAxis.x, x * xAxis.y + y * yAxis.y + z * zAxis.y,
                x * xAxis.z + y * yAxis.z + z * zAxis.z);
    }

    /** The length of a world vector in the frame's xy plane (its part along the z axis left out). */
    public double pixelLength(double x, double y, double z) {
        Vector3d local = toLocalVector(x, y, z);
        return Math.hypot(local.x, local.y);
    }

    /** Whether the other frame's xy plane is this one's: its origin within distance (metres), its normal within angle (radians, either way). */
    public boolean isCoplanar(FrameSet other, double distance, double angle) {
        Vector3d n = getNormalZ();
        Vector3d m = other.getNormalZ();
        double between = n.angle(m);
        if (Math.min(between, Math.PI - between) > angle) {
            return false;
        }
        return Math.abs(toLocal(other.getPosition()).z) <= distance;
    }

    /** The scan points binned by grid cell ("i,j") of a strip detected in the frame (Cell). */
    private final java.util.Map<String, java.util.List<DockItem>> grid = new java.util.HashMap<>();

    public java.util.Map<String, java.util.List<DockItem>> getGrid() {
        return grid;
    }

    /** How far a point lies along a strip in the frame: along its z axis (the strip's direction) from the origin. */
    public double getU(double x, double y, double z) {
        return signedDistance(x, y, z);
    }

    /** How far a point lies across a strip in the frame: along its x axis from the origin. */
    public double getV(double x, double y, double z) {
        return localX(x, y, z);
    }

    /** The world point of strip coordinates: along (z axis), across (x axis) and height (y axis). */
    public Point3d toWorld(double u, double v, double w) {
        return transformPoint(v, w, u);
    }

    /** The strip coordinates of a world point: along (z axis), across (x axis) and height (y axis). */
    public Point3f toLocal(Point3f p) {
        return new Point3f((float) getU(p.x, p.y, p.z), (float) getV(p.x, p.y, p.z), (float) localY(p.x, p.y, p.z));
    }

    /** The world point of frame coordinates. */
    public Point3d transformPoint(double x, double y, double z) {
        return new Point3d(origin.x + x * xAxis.x + y * yAxis.x + z * zAxis.x, origin.y + x * xAxis.y + y * yAxis.y + z * zAxis.y,
                origin.z + x * xAxis.z + y * yAxis.z + z * zAxis.z);
    }

    /** The distance of the point from the frame's xy plane, positive along z. */
    public double signedDistance(double x, double y, double z) {
        return (x - origin.x) * zAxis.x + (y - origin.y) * zAxis.y + (z - origin.z) * zAxis.z;
    }

    /**
     * Where the ray (start, direction) meets the width (along x) by height (along y) rectangle centred on the frame's origin; null
     * if it misses. twoSided: hits from behind (against z) count too.
     */
    public HitResult intersect(Point3d start, Vector3d direction, boolean twoSided, double width, double height) {
        final double denominator = zAxis.x * direction.x + zAxis.y * direction.y + zAxis.z * direction.z;
        if (Math.abs(denominator) < 1e-12 || (!twoSided && denominator > 0)) {
            return null;
        }
        final double t = -signedDistance(start.x, start.y, start.z) / denominator;
        if (t < 0) {
            return null;
        }
        final Point3d hit = new Point3d(start);
        hit.scaleAdd(t, direction, start);
        final Vector3d local = toLocalVector(hit.x - origin.x, hit.y - origin.y, hit.z - origin.z);
        if (Math.abs(local.x) > width / 2 || Math.abs(local.y) > height / 2) {
            return null;
        }
        return new HitResult(describe(), new Vector3f(zAxis), hit, getPosition(), t);
    }
}
