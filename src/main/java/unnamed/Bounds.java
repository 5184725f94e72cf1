package unnamed;

/** An axis-aligned box in 3D space. */
public class Bounds {

    private final org.jogamp.vecmath.Point3d min = new org.jogamp.vecmath.Point3d(Double.POSITIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    private final org.jogamp.vecmath.Point3d max = new org.jogamp.vecmath.Point3d(Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

    public org.jogamp.vecmath.Point3d getMin() {
        return min;
    }

    public org.jogamp.vecmath.Point3d getMax() {
        return max;
    }

    /** Grows the box to hold the point. */
    public void include(final org.jogamp.vecmath.Tuple3d point) {
        min.set(Math.min(min.x, point.x), Math.min(min.y, point.y), Math.min(min.z, point.z));
        max.set(Math.max(max.x, point.x), Math.max(max.y, point.y), Math.max(max.z, point.z));
    }

    /** Whether the box holds a point. */
    public boolean isDefined() {
        return min.x <= max.x;
    }

    /** Whether there is a box and it holds a point. */
    public static boolean isValid(final Bounds bounds) {
        return bounds != null && bounds.isDefined();
    }
}
