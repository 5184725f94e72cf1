/*
 * Draws a closed outline through the clicked ground points once a double click ends the polygon.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Polygon tool: a click per corner, a double click closes the polygon. */
public class PolygonToolItem extends PointTool {

    public PolygonToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.polygon");
    }

    @Override
    protected int getPointCount() {
        // Zero means PointTool keeps adding clicks and finishes only on a double click once three
        // or more points are taken.
        return 0;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final List<Point3d> outline = new ArrayList<>(clicked);
        outline.add(clicked.get(0));
        draw(view, List.of(outline), null, null);
    }
}
