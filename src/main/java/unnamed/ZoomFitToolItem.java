package unnamed;

import java.util.List;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * Zoom to fit: the camera, turned as it is, looks at the centre of the drawn shapes from where they all show, and turns
 * around that centre; with nothing drawn it goes back where it looked from at first.
 */
public class ZoomFitToolItem extends ToolItem {

    public ZoomFitToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.zoomFit");
    }

    @Override
    protected void apply(final PerspectiveView view) {
        final Point3d lower = new Point3d(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        final Point3d upper = new Point3d(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
        boolean any = false;
        for (final PointTool.Drawing drawing : PointTool.getDrawings(view)) {
            for (final Point3d point : drawing.getPoints()) {
                lower.set(Math.min(lower.x, point.x), Math.min(lower.y, point.y), Math.min(lower.z, point.z));
                upper.set(Math.max(upper.x, point.x), Math.max(upper.y, point.y), Math.max(upper.z, point.z));
                any = true;
            }
        }
        if (!any) {
            view.getCamera().reset();
            return;
        }
        final Point3d center = new Point3d();
        center.interpolate(lower, upper, 0.5);
        final double distance = Math.max(3 * lower.distance(upper) / 2, 1.0);
        final Transform3D transform = view.getCamera().getTransform();
        final Vector3d back = new Vector3d(0, 0, distance);
        transform.transform(back);
        final Vector3d eye = new Vector3d(center);
        eye.add(back);
        transform.setTranslation(eye);
        final Matrix4d matrix = new Matrix4d();
        transform.get(matrix);
        view.getCamera().setCenter(center, null);
        view.getCamera().setTransform(matrix, null, false);
    }
}
