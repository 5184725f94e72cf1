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
}
