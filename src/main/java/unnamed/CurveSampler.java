package unnamed;

import org.jogamp.vecmath.Point3f;

/** Samples the circle of a radius about a frame's origin in the frame's x-y plane. */
public final class CurveSampler {
    private CurveSampler() {
    }

    /** The closed circle's points: segments + 1 of them, the last equal to the first. */
    public static Point3f[] sample(final FrameSet frame, final double radius, final int segments) {
        final Point3f[] points = new Point3f[segments + 1];
        for (int i = 0; i <= segments; i++) {
            final double angle = 2.0 * Math.PI * i / segments;
            points[i] = new Point3f(frame.transformPoint(radius * Math.cos(angle), radius * Math.sin(angle), 0.0));
        }
        return points;
    }
}
