package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3f;

/**
 * Scan points round a shape from its scan image: a depth image taken along the frame's -z axis, centred on the frame's
 * origin, one pixel per grid step; a pixel's first band is the depth below the frame's plane in grid steps, 0 for none.
 */
public final class EdgeTracer {
    private EdgeTracer() {
    }

    /** The scan points within the rectangle of the size (centred on offset, or the origin when null) no deeper than maxDepth. */
    public static List<Point3f> traceRect(BufferedImage image, double grid, FrameSet frame, double maxDepth, Point2d offset,
            Point2d size, List<Point3f> into) {
        return trace(image, grid, frame, maxDepth, offset, into, (x, y) -> Math.abs(x) <= size.x / 2 && Math.abs(y) <= size.y / 2);
    }

    /** The scan points in the ring between the radii (about offset, or the origin when null) no deeper than maxDepth. */
    public static List<Point3f> traceCircle(BufferedImage image, double grid, FrameSet frame, double maxDepth, Point2d offset,
            double outerRadius, double innerRadius) {
        return trace(image, grid, frame, maxDepth, offset, null, (x, y) -> {
            double r = Math.hypot(x, y);
            return r <= outerRadius && r >= innerRadius;
        });
    }

    private interface Region {
        boolean contains(double x, double y);
    }

    private static List<Point3f> trace(BufferedImage image, double grid, FrameSet frame, double maxDepth, Point2d offset,
            List<Point3f> into, Region region) {
        List<Point3f> points = into != null ? into : new ArrayList<>();
        Raster raster = image.getRaster();
        int w = image.getWidth();
        int h = image.getHeight();
        double ox = offset == null ? 0 : offset.x;
        double oy = offset == null ? 0 : offset.y;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                double x = (i + 0.5 - w / 2.0) * grid;
                double y = (h / 2.0 - j - 0.5) * grid;
                int sample = raster.getSample(i, j, 0);
                double depth = sample * grid;
                if (sample == 0 || depth > maxDepth || !region.contains(x - ox, y - oy)) {
                    continue;
                }
                points.add(new Point3f(frame.transformPoint(x, y, -depth)));
            }
        }
        return points;
    }
}
