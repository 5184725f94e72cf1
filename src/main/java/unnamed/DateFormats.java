package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Date formats of the program. */
public final class DateFormats {

    private DateFormats() {
    }

    /** The time of day of an instant (milliseconds since the epoch): HH:mm:ss. */
    public static String formatClock(long millis) {
        return new SimpleDateFormat("HH:mm:ss").format(new java.util.Date(millis));
    }

    /** The time gone by since an instant (milliseconds since the epoch): h:mm:ss. */
    public static String formatDuration(long sinceMillis) {
        long seconds = Math.max(0, System.currentTimeMillis() - sinceMillis) / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The current time in the pattern (SimpleDateFormat). */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern).format(new java.util.Date());
    }

    /** The format of plain dates, such as the build date: yyyy-MM-dd. */
    public static DateFormat getDefault() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
