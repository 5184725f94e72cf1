package unnamed;

import java.util.Calendar;

/** The layout of a timeline view: the height of its time ruler and where a time lies on its axis. */
public final class LayoutConstants {

    /** The height of the time ruler above the first row. */
    public static final int topOffset = 30;

    private LayoutConstants() {
    }

    /** The x of a time on an axis of the width whose middle is the display time; the zoom is pixels a second. */
    public static double timeToX(final Calendar time, final Calendar displayTime, final double zoom, final int width) {
        return 0.5 * width + (time.getTimeInMillis() - displayTime.getTimeInMillis()) / 1000.0 * zoom;
    }
}
