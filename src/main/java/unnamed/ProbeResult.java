package unnamed;

import org.jogamp.vecmath.Point3d;

/** A pipe's cross-section found by a probe: its centre, its radius (weight), the pipe's direction and the fit's error. */
public class ProbeResult {

    private final Point3d center;
    private final Direction direction;
    /** The radius of the cross-section. */
    public double weight;
    /** The RMS distance of the section's points from its circle. */
    public double error;
    /** The points of the section. */
    public int count;

    public ProbeResult(final Point3d center, final double radius, final Direction direction) {
        this.center = new Point3d(center);
        this.weight = radius;
        this.direction = direction;
    }

    public double getX() {
        return center.x;
    }

    public double getY() {
        return center.y;
    }

    public double getZ() {
        return center.z;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "(%.4f, %.4f, %.4f) r=%.4f", center.x, center.y, center.z, weight);
    }
}
