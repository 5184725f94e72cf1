package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** Rings and tubes of the 3D view's handles. */
public final class GeometryFactory {
    private GeometryFactory() {
    }

    /** The points of the circle of a radius about a frame's origin, in the plane of its x and y axes. */
    public static List<Point3f> tessellate(FrameSet frame, double radius, int segments) {
        List<Point3f> points = new ArrayList<>();
        for (int i = 0; i < segments; i++) {
            double a = 2 * Math.PI * i / segments;
            Point3d p = frame.transformPoint(radius * Math.cos(a), radius * Math.sin(a), 0);
            points.add(new Point3f(p));
        }
        return points;
    }

    /** A line through the points (closed: back to the first), coloured, with the appearance. */
    public static Shape3D createTube(List<Point3f> points, boolean closed, Color3f color, float width, Appearance appearance, boolean pickable) {
        int n = points.size() + (closed ? 1 : 0);
        LineStripArray line = new LineStripArray(n, LineStripArray.COORDINATES | LineStripArray.COLOR_3, new int[] { n });
        for (int i = 0; i < n; i++) {
            line.setCoordinate(i, points.get(i % points.size()));
            line.setColor(i, color);
        }
        Shape3D shape = new Shape3D(line, appearance);
        shape.setPickable(pickable);
        return shape;
    }
}
