package unnamed;

import java.awt.Color;
import java.text.NumberFormat;

/** Formatting and collection helpers. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** The number with the grouping of the default locale. */
    public static String formatNumber(final long number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** The colour as "#rrggbb". */
    public static String toHexString(final Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }
}
