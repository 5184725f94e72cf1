package unnamed;

import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;

/** Screen hit test of a world point: how far (pixels) it shows from a screen point. */
public final class HitTester {
    private HitTester() {
    }

    /** The pixel distance from (sx, sy) to where the point shows in the view; infinity when farther than maxDistance. */
    public static double hitTest(final int sx, final int sy, final double x, final double y, final double z, final Appearance3 view,
            final double maxDistance) {
        final Point2d pixel = PickUtil.toPixel(view.getCanvas(), new Point3d(x, y, z));
        final double d = pixel.distance(new Point2d(sx, sy));
        return d <= maxDistance ? d : Double.POSITIVE_INFINITY;
    }
}
