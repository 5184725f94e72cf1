/*
 * Collects two clicked points and, on the second, draws a line between them.
 */
package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Line tool: two clicks draw a line between them. */
public class LineToolItem extends PointTool {

    public LineToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.line");
    }

    @Override
    protected int getPointCount() {
        return 2;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        // Both clicked points go to draw as one list, so they form a single line.
        draw(view, List.of(clicked), null, null);
    }
}
