package unnamed;

import java.util.List;

/** Zoom out: the camera moves away from the point it turns around, to 5/4 of its distance. */
public class ZoomOutToolItem extends ToolItem {

    public ZoomOutToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.zoomOut");
    }

    @Override
    protected void apply(final PerspectiveView view) {
        view.getCamera().setZoom((float) (view.getCamera().getZoom() * 1.25));
    }
}
