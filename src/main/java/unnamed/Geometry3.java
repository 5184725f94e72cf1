package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point2i;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Vector3d;
import org.jogamp.vecmath.Vector4d;

/**
 * Directions on a spherical (equirectangular) panorama, y up: yaw turns about y from x towards z (0 to 2 pi, left to
 * right of the image), pitch goes from -pi/2 (bottom row) to pi/2 (top row).
 */
public final class Geometry3 {

    private Geometry3() {
    }

    /** Yaw and pitch (radians) of a direction. */
    public static Point2d toAngles(final double x, final double y, final double z) {
        double yaw = Math.atan2(z, x);
        if (yaw < 0) {
            yaw += 2 * Math.PI;
        }
        final double length = Math.sqrt(x * x + y * y + z * z);
        return new Point2d(yaw, length == 0 ? 0 : Math.asin(y / length));
    }

    /** Where a direction lies on a panorama of that size, in pixels. */
    public static Point2d toImageCoord(final double x, final double y, final double z, final int width, final int height) {
        final Point2d angles = toAngles(x, y, z);
        return new Point2d(angles.x / (2 * Math.PI) * width, (0.5 - angles.y / Math.PI) * height);
    }

    /** The pixel of a panorama of that size that shows yaw and pitch (x, y). */
    public static Point2i toPixel(final Point2d yawPitch, final int width, final int height) {
        final int x = Math.floorMod((int) Math.floor(yawPitch.x / (2 * Math.PI) * width), width);
        final int y = Math.min(height - 1, Math.max(0, (int) Math.floor((0.5 - yawPitch.y / Math.PI) * height)));
        return new Point2i(x, y);
    }

    /** The colour the panorama shows in the direction; photos: how many photos it was stitched from. */
    public static Color sampleColor(final Vector3d direction, final BufferedImage image, final int photos, final Object mask) {
        final Point2i pixel = toPixel(toAngles(direction.x, direction.y, direction.z), image.getWidth(), image.getHeight());
        return new Color(image.getRGB(pixel.x, pixel.y));
    }

    /**
     * The path of the straight line from a to b on a panorama of that size turned by rotation (backRotation undoes
     * it): "solution", the yaw and pitch of one point per column; "range", the yaw and pitch of its ends; "h" and "v",
     * its yaw and pitch spans; "intersection", where it crosses the horizon (a itself when it does not).
     */
    public static Record solvePath(final int width, final int height, final Matrix4d rotation, final Matrix4d backRotation,
            final Point3d a, final Point3d b) {
        final Point3d start = new Point3d(a);
        final Point3d end = new Point3d(b);
        backRotation.transform(start);
        backRotation.transform(end);
        final ArrayList<Point2d> path = new ArrayList<>();
        final Point3d point = new Point3d();
        for (int i = 0; i <= width; i++) {
            point.interpolate(start, end, (double) i / width);
            path.add(toAngles(point.x, point.y, point.z));
        }
        final Point2d first = path.get(0);
        final Point2d last = path.get(path.size() - 1);
        double yawSpan = last.x - first.x;
        if (yawSpan > Math.PI) {
            yawSpan -= 2 * Math.PI;
        } else if (yawSpan < -Math.PI) {
            yawSpan += 2 * Math.PI;
        }
        Point3d crossing = a;
        if (start.y * end.y < 0) {
            crossing = new Point3d();
            crossing.interpolate(a, b, start.y / (start.y - end.y));
        }
        final Record record = new Record();
        record.put("solution", path);
        record.put("range", new Point2d[] { first, last });
        record.put("horzAngle", Math.abs(yawSpan));
        record.put("vertAngle", Math.abs(last.y - first.y));
        record.put("intersection", crossing);
        return record;
    }

    /** The yaw and pitch bounds of the points on the turned panorama: (yaw min, pitch min, yaw max, pitch max). */
    public static Tuple4d solveBounds(final int width, final int height, final Matrix4d rotation, final Matrix4d backRotation,
            final List<Point3d> points) {
        final Vector4d bounds = new Vector4d(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        for (final Point3d p : points) {
            final Point3d turned = new Point3d(p);
            backRotation.transform(turned);
            final Point2d angles = toAngles(turned.x, turned.y, turned.z);
            bounds.x = Math.min(bounds.x, angles.x);
            bounds.y = Math.min(bounds.y, angles.y);
            bounds.z = Math.max(bounds.z, angles.x);
            bounds.w = Math.max(bounds.w, angles.y);
        }
        return bounds;
    }
}
