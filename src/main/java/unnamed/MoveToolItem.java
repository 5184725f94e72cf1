package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Move tool: a click on a drawn shape, then a click where it goes; the shape moves by the difference. */
public class MoveToolItem extends PointTool {

    public MoveToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.move");
    }

    @Override
    protected int getPointCount() {
        return 2;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final Drawing drawing = pick(view, clicked.get(0));
        if (drawing != null) {
            final Vector3d offset = new Vector3d();
            offset.sub(clicked.get(1), clicked.get(0));
            move(view, drawing, offset);
        }
    }
}
