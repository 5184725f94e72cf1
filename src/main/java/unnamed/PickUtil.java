package unnamed;

import java.util.List;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;

/** Picking of points in a 3D view by screen position. */
public final class PickUtil {
    private PickUtil() {
    }

    /**
     * The index of the point whose screen position is nearest (sx, sy) and within tolerance pixels; -1 if none.
     * exclude: indexes not to pick (may be null).
     */
    public static int nearestIndex(int sx, int sy, List<Point3d> points, List<Integer> exclude, Appearance3 view, double tolerance) {
        Canvas3D canvas = view.getCanvas();
        int best = -1;
        double bestDistance = tolerance;
        for (int i = 0; i < points.size(); i++) {
            if (exclude != null && exclude.contains(i)) {
                continue;
            }
            Point2d pixel = toPixel(canvas, points.get(i));
            double d = Math.hypot(pixel.x - sx, pixel.y - sy);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /**
     * The index of the edge (point i to point i+1, the last closing to the first) whose screen line passes nearest (sx, sy) and within
     * tolerance pixels; -1 if none. exclude: edge indexes not to pick (may be null).
     */
    public static int pickEdge(int sx, int sy, List<Point3d> points, List<Integer> exclude, Appearance3 view, double tolerance) {
        Canvas3D canvas = view.getCanvas();
        int best = -1;
        double bestDistance = tolerance;
        for (int i = 0; i < points.size(); i++) {
            if (exclude != null && exclude.contains(i)) {
                continue;
            }
            Point2d a = toPixel(canvas, points.get(i));
            Point2d b = toPixel(canvas, points.get((i + 1) % points.size()));
            double d = java.awt.geom.Line2D.ptSegDist(a.x, a.y, b.x, b.y, sx, sy);
            if (d <= bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /** The canvas pixel a world point shows at (seen from the centre eye through the image plate). */
    public static Point2d toPixel(Canvas3D canvas, Point3d world) {
        org.jogamp.java3d.Transform3D toPlate = new org.jogamp.java3d.Transform3D();
        canvas.getImagePlateToVworld(toPlate);
        toPlate.invert();
        Point3d p = new Point3d(world);
        toPlate.transform(p);
        Point3d eye = new Point3d();
        canvas.getCenterEyeInImagePlate(eye);
        double t = Math.abs(eye.z - p.z) < 1e-12 ? 1 : eye.z / (eye.z - p.z);
        Point3d onPlate = new Point3d(eye.x + t * (p.x - eye.x), eye.y + t * (p.y - eye.y), 0);
        Point2d pixel = new Point2d();
        canvas.getPixelLocationFromImagePlate(onPlate, pixel);
        return pixel;
    }
}
