package unnamed;

import java.util.List;

/** Zoom in: the camera moves closer to the point it turns around, to 4/5 of its distance. */
public class ZoomInToolItem extends ToolItem {

    public ZoomInToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.zoomIn");
    }

    @Override
    protected void apply(final PerspectiveView view) {
        view.getCamera().setZoom((float) (view.getCamera().getZoom() / 1.25));
    }
}
