/*
 * Collects two clicked points, then draws the line between them with a label at its midpoint
 * giving their distance to two decimals.
 */
package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Measure tool: two clicks draw the distance between them, labelled with its length. */
public class MeasureToolItem extends PointTool {

    public MeasureToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.measure");
    }

    @Override
    protected int getPointCount() {
        return 2;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final Point3d middle = new Point3d();
        // A weight of 0.5 gives the midpoint, so clicks at (0,0,0) and (2,0,0) place the label
        // "2.00" at (1,0,0).
        middle.interpolate(clicked.get(0), clicked.get(1), 0.5);
        draw(view, List.of(clicked), String.format("%.2f", clicked.get(0).distance(clicked.get(1))), middle);
    }
}
