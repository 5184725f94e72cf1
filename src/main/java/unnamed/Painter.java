package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import org.jogamp.vecmath.Point2d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** Paints shape handles over the 3D view (2D, at the pixels of scene points). */
public final class Painter {
    private Painter() {
    }

    /** A vertex handle of the size (pixels): filled, with a wire round it; a large marker is a square. */
    public static void drawVertex(final Point3d point, final int size, final Appearance3 view, final Graphics2D g, final Color fill,
            final Color wire, final boolean filled, final boolean outlined, final VertexMarker marker) {
        final Point2d p = toPixel(view, point);
        if (p == null) {
            return;
        }
        final int x = (int) Math.round(p.x - size / 2.0);
        final int y = (int) Math.round(p.y - size / 2.0);
        if (filled) {
            g.setColor(fill);
            if (marker == VertexMarker.LARGE) {
                g.fillRect(x, y, size, size);
            } else {
                g.fillOval(x, y, size, size);
            }
        }
        if (outlined) {
            g.setColor(wire);
            if (marker == VertexMarker.LARGE) {
                g.drawRect(x, y, size, size);
            } else {
                g.drawOval(x, y, size, size);
            }
        }
    }

    /** A line between two scene points. */
    public static void drawLine(final Point3d from, final Point3d to, final double width, final Color color, final Appearance3 view,
            final Graphics2D g) {
        final Point2d a = toPixel(view, from);
        final Point2d b = toPixel(view, to);
        if (a == null || b == null) {
            return;
        }
        final Stroke old = g.getStroke();
        g.setStroke(new BasicStroke((float) Math.max(1.0, width * 100)));
        g.setColor(color);
        g.drawLine((int) Math.round(a.x), (int) Math.round(a.y), (int) Math.round(b.x), (int) Math.round(b.y));
        g.setStroke(old);
    }

    /** An edge (its two end points) highlighted in the colour. */
    public static void drawEdge(final Point3f[] ends, final Object label, final Object style, final Color color, final Appearance3 view,
            final Graphics2D g) {
        if (ends == null || ends.length < 2) {
            return;
        }
        drawLine(new Point3d(ends[0]), new Point3d(ends[1]), 0.02, color, view, g);
    }

    private static Point2d toPixel(final Appearance3 view, final Point3d point) {
        return view == null || view.getCanvas() == null || point == null ? null : PickUtil.toPixel(view.getCanvas(), point);
    }
}
