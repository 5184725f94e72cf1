package unnamed;

/** The sizes a timeline row is drawn with: the row's height, the x where the time axis starts, the icons' size. */
public class ViewMetrics {

    public int rowHeight = 24;
    /** The width of the headers, left of the time axis. */
    public int originX = 200;
    public int iconSize = 16;
}
