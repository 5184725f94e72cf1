package unnamed;

import org.jogamp.vecmath.Point3f;

/** Points around a circle in a frame's xy plane. */
public final class CircleBuilder {
    private CircleBuilder() {
    }

    /** count points evenly round the circle of the radius about the frame's origin, starting on its x axis. */
    public static Point3f[] points(FrameSet frame, double radius, int count) {
        Point3f[] points = new Point3f[count];
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            points[i] = new Point3f(frame.transformPoint(radius * Math.cos(angle), radius * Math.sin(angle), 0));
        }
        return points;
    }
}
