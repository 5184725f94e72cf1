package unnamed;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.utils.geometry.Cylinder;
import org.jogamp.java3d.utils.geometry.Sphere;

/** The handle geometries of the 3D view, by name: "cylinder" (radius 0.05, height 2) or "sphere" (radius 1); and the solids of flat shapes. */
public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static Object createGeometry(String name) {
        if ("cylinder".equals(name)) {
            return new Cylinder(0.05f, 2f).getShape(Cylinder.BODY).getGeometry();
        }
        return new Sphere(1f, Sphere.GENERATE_NORMALS, 24).getShape().getGeometry();
    }

    public static Shape3D create(Object geometry, Appearance appearance) {
        return new Shape3D((Geometry) geometry, appearance);
    }

    public static void applyGeometry(Shape3D shape, Object geometry) {
        shape.setGeometry((Geometry) geometry);
    }

    /** The flat solid of a planar outline (world points, in the plane of the frame; null: the first three points' plane). */
    public static Shape fromPoints(java.util.List<org.jogamp.vecmath.Point3f> points, FrameSet frame) {
        FrameSet f = frame;
        if (f == null) {
            f = new FrameSet();
            f.setOrigin(points.get(0));
            f.addShape(MathUtil.cross(MathUtil.direction(points.get(0), points.get(1)), MathUtil.direction(points.get(1), points.get(2))), false);
        }
        java.util.List<org.jogamp.vecmath.Point2d> outline = new java.util.ArrayList<>();
        for (org.jogamp.vecmath.Point3f p : points) {
            org.jogamp.vecmath.Point3d local = f.toLocal(new org.jogamp.vecmath.Point3d(p));
            outline.add(new org.jogamp.vecmath.Point2d(local.x, local.y));
        }
        return new PrismShape(f, outline, 0, 0);
    }

    /** The flat solid of the width by height rectangle centred on the frame's origin. */
    public static Shape rectangle(FrameSet frame, double width, double height) {
        return new PrismShape(frame, rectangleOutline(width, height), 0, 0);
    }

    /** The flat solid of the circle of the radius about the frame's origin. */
    public static Shape circle(FrameSet frame, double radius) {
        return new PrismShape(frame, circleOutline(radius), 0, 0);
    }

    /** The solid from a rectangle of the frame to the plane of the facing frame (that frame's rectangle ignored unless matched). */
    public static Shape rectangleBetween(FrameSet frame, double width, double height, FrameSet other, double otherWidth,
            double otherHeight, boolean matched) {
        double w = matched ? Math.min(width, otherWidth) : width;
        double h = matched ? Math.min(height, otherHeight) : height;
        return new PrismShape(frame, rectangleOutline(w, h), 0, gap(frame, other));
    }

    /** The solid from a circle of the frame to the plane of the facing frame. */
    public static Shape circleBetween(FrameSet frame, double radius, FrameSet other, double otherRadius, boolean matched) {
        return new PrismShape(frame, circleOutline(matched ? Math.min(radius, otherRadius) : radius), 0, gap(frame, other));
    }

    private static double gap(FrameSet frame, FrameSet other) {
        return frame.toLocal(new org.jogamp.vecmath.Point3d(other.getOrigin())).z;
    }

    private static java.util.List<org.jogamp.vecmath.Point2d> rectangleOutline(double width, double height) {
        return java.util.Arrays.asList(new org.jogamp.vecmath.Point2d(-width / 2, -height / 2), new org.jogamp.vecmath.Point2d(width / 2, -height / 2),
                new org.jogamp.vecmath.Point2d(width / 2, height / 2), new org.jogamp.vecmath.Point2d(-width / 2, height / 2));
    }

    private static java.util.List<org.jogamp.vecmath.Point2d> circleOutline(double radius) {
        java.util.List<org.jogamp.vecmath.Point2d> outline = new java.util.ArrayList<>();
        for (int i = 0; i < PolygonShape.SEGMENTS; i++) {
            double a = 2 * Math.PI * i / PolygonShape.SEGMENTS;
            outline.add(new org.jogamp.vecmath.Point2d(radius * Math.cos(a), radius * Math.sin(a)));
        }
        return outline;
    }
}
