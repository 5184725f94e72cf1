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

    /** Grows the box to hold the points. */
    public void expandAll(final List<DockItem> items) {
        for (final DockItem item : items) {
            combine(new Point3d(item.getPosition()));
        }
    }
}
