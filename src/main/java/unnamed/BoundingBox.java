package unnamed;

import java.util.List;

import org.jogamp.java3d.Bounds;
import org.jogamp.vecmath.Point3d;

/** An axis-aligned box around points (Java3D's), empty until something is added. */
public class BoundingBox extends org.jogamp.java3d.BoundingBox {

    public BoundingBox() {
        super((Bounds) null);
    }

    /** Whether an extent (min x, y, z, max x, y, z) holds at least one point. */
    public static boolean isValid(final double[] extent) {
        return extent != null && extent.length == 6 && extent[0] <= extent[3] && extent[1] <= extent[4]
                && extent[2] <= extent[5];
    }

    /** Whether the box holds at least one point. */
    public static boolean isValid(final BoundingBox box) {
        return box != null && !box.isEmpty();
    }

    /** The box of an extent (min x, y, z, max x, y, z). */
    public static BoundingBox of(final double[] extent) {
        final BoundingBox box = new BoundingBox();
        box.setLower(extent[0], extent[1], extent[2]);
        box.setUpper(extent[3], extent[4], extent[5]);
        return box;
    }

    public Point3d getCenter() {
        final Point3d center = new Point3d();
        getCenter(center);
        return center;
    }

    /** The longest side. */
    public double getExtent() {
        final Point3d lower = new Point3d();
        final Point3d upper = new Point3d();
        getLower(lower);
        getUpper(upper);
        return Math.max(upper.x - lower.x, Math.max(upper.y - lower.y, upper.z - lower.z));
    }

    /** Moves the box to that centre, keeping its size (an empty box becomes the point). */
    public void setCenter(final Point3d center) {
        final double[] half = new double[3];
        if (!isEmpty()) {
            final Point3d lower = new Point3d();
            final Point3d upper = new Point3d();
            getLower(lower);
            getUpper(upper);
            half[0] = (upper.x - lower.x) / 2;
            half[1] = (upper.y - lower.y) / 2;
            half[2] = (upper.z - lower.z) / 2;
        }
        setLower(center.x - half[0], center.y - half[1], center.z - half[2]);
        setUpper(center.x + half[0], center.y + half[1], center.z + half[2]);
    }

    /** Makes the box the cube of that half side around its centre. */
    public void setRadius(final double radius) {
        final Point3d center = getCenter();
        setLower(center.x - radius, center.y - radius, center.z - radius);
        setUpper(center.x + radius, center.y + radius, center.z + radius);
    }

    /** Grows the box to hold the point. */
    public void include(final float x, final float y, final float z) {
        combine(new Point3d(x, y, z));
    }

    /** The lowest corner. */
    /** The distance from the point to the box: 0 inside it. */
    public double distanceTo(final double x, final double y, final double z) {
        final Point3d min = getMin();
        final Point3d max = getMax();
        final double dx = Math.max(0, Math.max(min.x - x, x - max.x));
        final double dy = Math.max(0, Math.max(min.y - y, y - max.y));
        final double dz = Math.max(0, Math.max(min.z - z, z - max.z));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Point3d getMin() {
        final Point3d lower = new Point3d();
        getLower(lower);
        return lower;
    }

    /** The highest corner. */
    public Point3d getMax() {
        final Point3d upper = new Point3d();
        getUpper(upper);
        return upper;
    }

    /** Grows the box to hold another box. */
    public void expand(final BoundingBox other) {
        combine(other);
    }

    /** The frame whose coordinates the box is in; null: the world's. */
    private LocalFrame frame;

    /** An empty box in the frame's coordinates. */
    public BoundingBox(final LocalFrame frame) {
        this();
        this.frame = frame;
    }

    /** The shape frame whose coordinates the box is in (see addAll); null: the world's. */
    private FrameSet shapeFrame;

    /** An empty box in the shape frame's coordinates. */
    public BoundingBox(final FrameSet frame) {
        this();
        this.shapeFrame = frame;
    }

    /** Grows the box to hold the world points (in its shape frame's coordinates). */
    public void addAll(final List<org.jogamp.vecmath.Point3f> points) {
        for (final org.jogamp.vecmath.Point3f p : points) {
            combine(shapeFrame == null ? new Point3d(p) : shapeFrame.toLocal(new Point3d(p)));
        }
    }

    /** Whether the box holds at least one point. */
    public boolean hasPoints() {
        return !isEmpty();
    }

    /** The size along x. */
    public double getWidth() {
        return sizeX();
    }

    /** The size along y. */
    public double getHeight() {
        return sizeY();
    }

    /** Grows the box to hold the points (in its frame's coordinates). */
    public void add(final List<DockItem> items) {
        for (final DockItem item : items) {
            final Point3d p = new Point3d(item.getPosition());
            combine(frame == null ? p : new Point3d(frame.localX(p), frame.localY(p), frame.localZ(p)));
        }
    }

    /** Grows the box to hold the point. */
    public void addPoint(final org.jogamp.vecmath.Tuple3f point) {
        include(point.x, point.y, point.z);
    }

    public double sizeX() {
        return isEmpty() ? 0.0 : getMax().x - getMin().x;
    }

    public double sizeY() {
        return isEmpty() ? 0.0 : getMax().y - getMin().y;
    }

    public double sizeZ() {
        return isEmpty() ? 0.0 : getMax().z - getMin().z;
    }

    /** The sizes along the axes. */
    public org.jogamp.vecmath.Vector3f getSize() {
        return new org.jogamp.vecmath.Vector3f((float) sizeX(), (float) sizeY(), (float) sizeZ());
    }

    /** The box round a w by h rectangle centred in the shape frame's xy plane, in the coordinates of the frame. */
    public static BoundingBox of(final FrameSet shapeFrame, final FrameSet frame, final double w, final double h) {
        final BoundingBox box = new BoundingBox();
        for (final org.jogamp.vecmath.Point3f corner : shapeFrame.rectangle(0, 0, 0, w, h)) {
            final Point3d local = frame.toLocal(new Point3d(corner));
            box.include((float) local.x, (float) local.y, (float) local.z);
        }
        return box;
    }

    /** The eight corners (in the box's coordinates). */
    public org.jogamp.vecmath.Point3f[] getCorners(final boolean local) {
        final Point3d lo = getMin();
        final Point3d hi = getMax();
        final org.jogamp.vecmath.Point3f[] corners = new org.jogamp.vecmath.Point3f[8];
        for (int i = 0; i < 8; i++) {
            corners[i] = new org.jogamp.vecmath.Point3f((float) ((i & 1) == 0 ? lo.x : hi.x),
                    (float) ((i & 2) == 0 ? lo.y : hi.y), (float) ((i & 4) == 0 ? lo.z : hi.z));
        }
        return corners;
    }

    /** Grows the box to hold the points. */
    public void expandAll(final List<DockItem> items) {
        for (final DockItem item : items) {
            combine(new Point3d(item.getPosition()));
        }
    }

    /** Whether this box lies wholly inside the other. */
    public boolean isInside(final BoundingBox other) {
        final Point3d lo = getMin(), hi = getMax(), olo = other.getMin(), ohi = other.getMax();
        return lo.x >= olo.x && lo.y >= olo.y && lo.z >= olo.z && hi.x <= ohi.x && hi.y <= ohi.y && hi.z <= ohi.z;
    }
}
