package unnamed;

/** A surface that a point's distance is measured to. */
public interface Surface {
    boolean isValid();

    double distance(double x, double y, double z);

    /** Whether the surface passes through the box: its corners lie on both sides (or on it). */
    default boolean intersects(BoundingBox box) {
        boolean below = false;
        boolean above = false;
        for (org.jogamp.vecmath.Point3f c : box.getCorners(false)) {
            double d = distance(c.x, c.y, c.z);
            below |= d <= 0;
            above |= d >= 0;
        }
        return below && above;
    }
}
