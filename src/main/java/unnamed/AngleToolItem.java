package unnamed;

import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Angle tool: three clicks, the middle one the vertex; draws both legs labelled with the angle in degrees. */
public class AngleToolItem extends PointTool {

    public AngleToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.angle");
    }

    @Override
    protected int getPointCount() {
        return 3;
    }

    @Override
    protected void finish(final PerspectiveView view, final List<Point3d> clicked) {
        final Point3d vertex = clicked.get(1);
        final Vector3d first = new Vector3d();
        first.sub(clicked.get(0), vertex);
        final Vector3d second = new Vector3d();
        second.sub(clicked.get(2), vertex);
        draw(view, List.of(clicked), String.format("%.1f\u00b0", Math.toDegrees(first.angle(second))), vertex);
    }
}
