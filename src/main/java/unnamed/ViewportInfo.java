package unnamed;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.View;

/** The state of a 3D view as shapes draw and drag in it: its projection (view: 0 perspective, 1 parallel) and pixel size. */
public class ViewportInfo {
    public final int view;
    public final int width;
    public final int height;

    public ViewportInfo(Appearance3 appearance) {
        Canvas3D canvas = appearance == null ? null : appearance.getCanvas();
        View v = canvas == null ? null : canvas.getView();
        view = v != null && v.getProjectionPolicy() == View.PARALLEL_PROJECTION ? 1 : 0;
        width = canvas == null ? 0 : canvas.getWidth();
        height = canvas == null ? 0 : canvas.getHeight();
    }

    /** Whether the view looks straight along the axes (parallel projection), so that shapes are edited in their own plane. */
    public boolean isAligned() {
        return view == 1;
    }

    /** The frame a shape is edited in when the view is aligned: its own. */
    public FrameSet getAlignedFrame(Host host) {
        return host.frame;
    }
}
