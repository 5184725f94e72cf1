package unnamed;

/** Frames and directions given by angles. */
public final class Geometry2 {

    private Geometry2() {
    }

    /**
     * The frame of a direction: a 4x4 matrix by rows (first row the unit direction, then two unit vectors at right
     * angles to it and each other), followed by the direction's azimuth (16) and elevation (17) in radians.
     */
    public static double[] toFrame(final double x, final double y, final double z) {
        final org.jogamp.vecmath.Vector3d d = new org.jogamp.vecmath.Vector3d(x, y, z);
        d.normalize();
        final org.jogamp.vecmath.Vector3d helper = Math.abs(d.z) < 0.9 ? new org.jogamp.vecmath.Vector3d(0, 0, 1)
                : new org.jogamp.vecmath.Vector3d(1, 0, 0);
        final org.jogamp.vecmath.Vector3d e1 = new org.jogamp.vecmath.Vector3d();
        e1.cross(helper, d);
        e1.normalize();
        final org.jogamp.vecmath.Vector3d e2 = new org.jogamp.vecmath.Vector3d();
        e2.cross(d, e1);
        return new double[] {d.x, d.y, d.z, 0, e1.x, e1.y, e1.z, 0, e2.x, e2.y, e2.z, 0, 0, 0, 0, 1,
                Math.atan2(d.y, d.x), Math.asin(Math.max(-1, Math.min(1, d.z)))};
    }

    /** The unit direction of an azimuth and an elevation (radians). */
    public static double[] toCoords(final double azimuth, final double elevation) {
        return new double[] {Math.cos(elevation) * Math.cos(azimuth), Math.cos(elevation) * Math.sin(azimuth),
                Math.sin(elevation)};
    }
}
