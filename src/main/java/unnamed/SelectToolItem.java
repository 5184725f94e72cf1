package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;

/** Select tool: a click picks the drawn shape under it (drawn in the selection colour); a click on nothing drops it. */
public class SelectToolItem extends PointTool {

    public SelectToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.select");
    }

    @Override
    protected int getPointCount() {
        return 1;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        select(view, pick(view, clicked.get(0)));
    }
}
