package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** How a shape's image is rendered (scale, padding, shading), and the search of a shape's corners in that image. */
public class RenderSettings {
    /** How far (0-255) the brightness must change from the inside of a shape to count as its edge. */
    private static final int EDGE_CONTRAST = 64;

    public double scaleX = 1;
    public double scaleY = 1;
    public double paddingX;
    public double paddingY;
    public double rotation;
    public boolean keepAspect;
    public boolean fitBounds;
    public int detailLevel;
    public ImageRenderMode renderMode = ImageRenderMode.STANDARD;
    public boolean outlined;
    public boolean shading;
    public int shadingStyle;
    public Color shadingColor;
    public float shadingOpacity;

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public void setPaddingX(double paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(double paddingY) {
        this.paddingY = paddingY;
    }

    /** Turns the points about the base from the old plane normal onto the new one (their sides, side1 and side2, stay as they are). */
    public static void remapToPlane(Vector3d oldNormal, Point3d oldBase, Vector3d newNormal, List<Point3f> points, double side1,
            double side2) {
        Vector3d from = new Vector3d(oldNormal);
        Vector3d to = new Vector3d(newNormal);
        from.normalize();
        to.normalize();
        Vector3d axis = new Vector3d();
        axis.cross(from, to);
        double angle = from.angle(to);
        if (axis.lengthSquared() < 1e-18 || angle < 1e-12) {
            return;
        }
        axis.normalize();
        Matrix3d turn = new Matrix3d();
        turn.set(new AxisAngle4d(axis, angle));
        for (Point3f p : points) {
            Point3d d = new Point3d(p.x - oldBase.x, p.y - oldBase.y, p.z - oldBase.z);
            turn.transform(d);
            p.set((float) (oldBase.x + d.x), (float) (oldBase.y + d.y), (float) (oldBase.z + d.z));
        }
    }

    /**
     * Finds the four corners of a width by height shape centred on the frame in its image, and sets the points to them (world, in
     * the frame's plane, ordered as FrameSet.rectangle). The image shows the view frame's xy plane centred on its origin, scale
     * metres per pixel. From start1 (frame x, y taken into each quarter) the search steps outward along x and along y until the
     * brightness differs from the shape's (sampled at start2 when given, else at start1) by EDGE_CONTRAST; false when an edge is
     * not found within the shape's size.
     */
    public static boolean locateCorners(BufferedImage image, double scale, FrameSet viewFrame, double step, FrameSet frame,
            List<Point3f> points, double width, double height, Point2d start1, Point2d start2) {
        if (points.size() != 4 || step <= 0 || scale <= 0) {
            return false;
        }
        int[][] quarters = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
        Point3f[] found = new Point3f[4];
        for (int q = 0; q < 4; q++) {
            int sx = quarters[q][0];
            int sy = quarters[q][1];
            Point2d inside = start2 != null ? start2 : start1;
            int reference = brightness(image, scale, viewFrame, frame, sx * inside.x, sy * inside.y);
            if (reference < 0) {
                return false;
            }
            double edgeX = edge(image, scale, viewFrame, frame, sx * start1.x, sy * start1.y, sx * step, 0, width, reference);
            double edgeY = edge(image, scale, viewFrame, frame, sx * start1.x, sy * start1.y, 0, sy * step, height, reference);
            if (Double.isNaN(edgeX) || Double.isNaN(edgeY)) {
                return false;
            }
            found[q] = new Point3f(frame.transformPoint(sx * Math.abs(edgeX), sy * Math.abs(edgeY), 0));
        }
        for (int q = 0; q < 4; q++) {
            points.get(q).set(found[q]);
        }
        return true;
    }

    /** The frame coordinate (x when stepping along x, else y) of the last point like the reference; NaN if none within the limit. */
    private static double edge(BufferedImage image, double scale, FrameSet viewFrame, FrameSet frame, double x, double y, double dx,
            double dy, double limit, int reference) {
        double lastX = x;
        double lastY = y;
        for (double travelled = 0; travelled <= limit; travelled += Math.abs(dx + dy)) {
            double nx = lastX + dx;
            double ny = lastY + dy;
            int b = brightness(image, scale, viewFrame, frame, nx, ny);
            if (b < 0 || Math.abs(b - reference) >= EDGE_CONTRAST) {
                return dx != 0 ? lastX : lastY;
            }
            lastX = nx;
            lastY = ny;
        }
        return Double.NaN;
    }

    /** The brightness (0-255) of the image where frame point (x, y) shows; -1 outside the image. */
    private static int brightness(BufferedImage image, double scale, FrameSet viewFrame, FrameSet frame, double x, double y) {
        Point3d local = viewFrame.toLocal(frame.transformPoint(x, y, 0));
        int px = (int) Math.floor(image.getWidth() / 2.0 + local.x / scale);
        int py = (int) Math.floor(image.getHeight() / 2.0 - local.y / scale);
        if (px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight()) {
            return -1;
        }
        int rgb = image.getRGB(px, py);
        return (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
    }
}
