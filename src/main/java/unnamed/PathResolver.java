package unnamed;

import java.util.Locale;

/** The language the program shows its texts in. */
public class PathResolver {

    /** The language code of the current locale (such as "en"). */
    public static String resolve() {
        return Locale.getDefault().getLanguage();
    }
}
