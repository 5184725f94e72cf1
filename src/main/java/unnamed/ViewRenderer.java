package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.View;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** How a 3D view draws: its style, its projection, its grid (lines a unit apart on the ground plane); it turns the camera to an item on request. */
public class ViewRenderer {

    private final PerspectiveView view;
    private RenderStyle style = RenderStyle.SHADED;
    private ViewProjection projection =
            PerspectiveView.isToggled() ? ViewProjection.PERSPECTIVE : ViewProjection.ORTHOGRAPHIC;
    private boolean gridVisible = true;

    public ViewRenderer(final PerspectiveView view) {
        this.view = view;
    }

    public void setStyle(final RenderStyle style) {
        this.style = style;
        view.setUpToDate(false);
    }

    public RenderStyle getStyle() {
        return style;
    }

    /** Projects the scene in perspective or orthographically. */
    public void setProjection(final ViewProjection projection) {
        this.projection = projection;
        if (view.getCanvas() != null) {
            view.getCanvas().getView().setProjectionPolicy(projection == ViewProjection.ORTHOGRAPHIC
                    ? View.PARALLEL_PROJECTION : View.PERSPECTIVE_PROJECTION);
            view.getCanvas().getView().setScreenScalePolicy(projection == ViewProjection.ORTHOGRAPHIC
                    ? View.SCALE_EXPLICIT : View.SCALE_SCREEN_SIZE);
            view.getCamera().fitScale();
        }
    }

    public ViewProjection getProjection() {
        return projection;
    }

    public void setGridVisible(final boolean gridVisible) {
        this.gridVisible = gridVisible;
        if (view.getDrawing() != null) {
            final BranchGroup grid = new BranchGroup();
            if (gridVisible) {
                final LineArray lines = new LineArray(84, LineArray.COORDINATES);
                for (int i = 0; i <= 20; i++) {
                    lines.setCoordinate(4 * i, new Point3d(i - 10, -10, 0));
                    lines.setCoordinate(4 * i + 1, new Point3d(i - 10, 10, 0));
                    lines.setCoordinate(4 * i + 2, new Point3d(-10, i - 10, 0));
                    lines.setCoordinate(4 * i + 3, new Point3d(10, i - 10, 0));
                }
                grid.addChild(new Shape3D(lines));
            }
            view.replaceDrawn("grid", grid);
        }
        view.setUpToDate(false);
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    /** What the scene runs when its content changed: the view draws again. */
    public Runnable getListener() {
        return () -> view.setUpToDate(false);
    }

    /** Asks the view to draw again. */
    public void setRefreshRequired(final boolean required) {
        if (required) {
            view.setUpToDate(false);
        }
    }

    /** Turns the camera to the item: the camera looks at the item's origin. */
    public void focusOn(final Item2 item, final Object source, final boolean animate, final LookAtMode mode) {
        if (item == null || mode != LookAtMode.LOOKAT || view.getCamera() == null) {
            return;
        }
        final Vector3d origin = new Vector3d();
        item.getTransform().get(origin);
        view.getCamera().setCenter(new Point3d(origin), null);
    }
}
