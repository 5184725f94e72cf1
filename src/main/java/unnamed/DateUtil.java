package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date helpers. */
public final class DateUtil {

    private DateUtil() {
    }

    /** The current date and time, as log and report lines show it. */
    public static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date written as {@link #timestamp()} writes it; null when blank or not such a date. */
    public static Date toDate(final String text) {
        if (text == null || text.isBlank()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The whole seconds gone by since the time in milliseconds. */
    public static long secondsSince(final long startMillis) {
        return (System.currentTimeMillis() - startMillis) / 1000;
    }

    /** A duration in milliseconds as hours:minutes:seconds. */
    public static String format(final long millis) {
        final long seconds = millis / 1000;
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The date in the SimpleDateFormat pattern; null for no date. */
    public static String format(final Date date, final String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
