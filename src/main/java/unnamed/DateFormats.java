package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Date formats of the program. */
public final class DateFormats {

    private DateFormats() {
    }

    /** The format of plain dates, such as the build date: yyyy-MM-dd. */
    public static DateFormat getDefault() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
