package unnamed;

import java.util.List;

/** Reset zoom: the camera goes back where it looked from at first. */
public class ZoomResetToolItem extends ToolItem {

    public ZoomResetToolItem(final int size, final List<ButtonFactory> items) {
        super(size, items, "tool.zoomReset");
    }

    @Override
    protected void apply(final PerspectiveView view) {
        view.getCamera().reset();
    }
}
