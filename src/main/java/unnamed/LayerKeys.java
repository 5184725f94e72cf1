package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The properties a layer gets by default: the date and time of its file, and its kind. */
public final class LayerKeys {

    public static final String DATE_KEY = "date";
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final String TIME_KEY = "time";
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    public static final String DEFAULT_KEY = "type";
    public static final String DEFAULT_VALUE = "image";

    private LayerKeys() {
    }
}
