/*
 * Every draw method builds a Java3D line geometry and hands it to add, which wraps it in a Shape3D
 * with flat colour, a width, a solid or dashed pattern, half transparency when faded, the name,
 * the id as user data and the pick flag, and attaches it to the group. createLine reuses drawLine
 * through a temporary group and detaches the shape it made.
 */
package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Point3f;

/** Draws named lines and polylines into a Java3D group. */
public class LineDrawer {

    /** Adds the segment from (x1, y1, z1) to (x2, y2, z2): dashed or solid, of a width (0: default), faded when asked. */
    public static void drawLine(Group where, double x1, double y1, double z1, double x2, double y2, double z2, Color color, String name,
            boolean dashed, float width, boolean pickable, Appearance3 view, boolean fadeout, boolean outline, String id) {
        // Two vertices give exactly one segment; the double coordinates are narrowed to float for
        // the Point3f vertices.
        LineArray line = new LineArray(2, LineArray.COORDINATES);
        line.setCoordinate(0, new Point3f((float) x1, (float) y1, (float) z1));
        line.setCoordinate(1, new Point3f((float) x2, (float) y2, (float) z2));
        add(where, line, color, name, dashed, width, pickable, fadeout, id);
    }

    /** Adds the polyline through the points. */
    public static void drawPolyline(Group where, List<Point3f> points, Color color, String name, boolean dashed, boolean pickable,
            Appearance3 view, boolean fadeout, boolean outline, String id) {
        // Fewer than two points make no segment, so a null, empty or one-point list adds nothing
        // to the group.
        if (points == null || points.size() < 2) {
            return;
        }
        // One strip holds all the points, so n points give n-1 joined segments.
        LineStripArray strip = new LineStripArray(points.size(), LineStripArray.COORDINATES, new int[] { points.size() });
        strip.setCoordinates(0, points.toArray(new Point3f[0]));
        add(where, strip, color, name, dashed, 0f, pickable, fadeout, id);
    }

    /** Adds the outline through the points (closed: back to the first), thicker when selected or highlighted. */
    public static void drawOutline(Group where, List<Point3f> points, Color color, String name, boolean closed, boolean dashed,
            float width, boolean pickable, Appearance3 view, boolean selected, boolean highlighted, String id) {
        if (points == null || points.size() < 2) {
            return;
        }
        // The copy lets the first point be appended for closing without changing the caller's
        // list; four points closed give five vertices and four segments.
        List<Point3f> path = new java.util.ArrayList<>(points);
        if (closed) {
            path.add(points.get(0));
        }
        LineStripArray strip = new LineStripArray(path.size(), LineStripArray.COORDINATES, new int[] { path.size() });
        strip.setCoordinates(0, path.toArray(new Point3f[0]));
        // A width of zero or below counts as 1, so a selected outline of width 0 draws at 2 and
        // one of width 3 at 6; outlines never fade.
        float lineWidth = width > 0f ? width : 1f;
        add(where, strip, color, name, dashed, selected || highlighted ? 2 * lineWidth : lineWidth, pickable, false, id);
    }

    private static void add(Group where, org.jogamp.java3d.Geometry geometry, Color color, String name, boolean dashed, float width,
            boolean pickable, boolean fadeout, String id) {
        Appearance appearance = new Appearance();
        // Only the colour's RGB components are used, so its alpha has no effect.
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
        // Widths of zero or below fall back to 1 here too; the last argument turns antialiasing
        // on.
        appearance.setLineAttributes(new LineAttributes(width > 0f ? width : 1f,
                dashed ? LineAttributes.PATTERN_DASH : LineAttributes.PATTERN_SOLID, true));
        if (fadeout) {
            appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f));
        }
        Shape3D shape = new Shape3D(geometry, appearance);
        shape.setName(name);
        // The id rides along as user data so a picked shape can be traced back to its item.
        shape.setUserData(id);
        shape.setPickable(pickable);
        where.addChild(shape);
    }

    /** The segment as a shape of its own (see drawLine): solid or dashed, of a width (0: default), thicker when selected or focused. */
    public static Shape3D createLine(double x1, double y1, double z1, double x2, double y2, double z2, Color color, String name,
            boolean pickable, float width, boolean solid, Appearance3 view, boolean selected, boolean focused, String id) {
        // The shape is made in a throwaway group and removed from it, since a Java3D node may have
        // only one parent and the caller must be free to add it elsewhere; selected with width 0
        // gives 2.
        final Group group = new Group();
        drawLine(group, x1, y1, z1, x2, y2, z2, color, name, !solid, selected || focused ? 2 * Math.max(1f, width) : width, pickable, view,
                false, false, id);
        final Shape3D shape = (Shape3D) group.getChild(0);
        group.removeChild(0);
        return shape;
    }
}
