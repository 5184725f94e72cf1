package unnamed;

/** How a timeline view shows its time axis: its zoom, the unit its scale is anchored to, and its height. */
public class ViewState {

    /** The zoom of the time axis: pixels a second. */
    public double zoom = 10.0;
    /** The time unit the axis is anchored to. */
    public String anchor;
    /** The height of the view in pixels. */
    public int height;
}
