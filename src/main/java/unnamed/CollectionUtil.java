package unnamed;

import java.awt.Color;
import java.nio.file.Path;
import java.text.NumberFormat;

/** Formatting and collection helpers. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** Whether file dialogs are Swing's; the AWT (native) ones are used on macOS, whose folder dialog they can show. */
    public static boolean useSwingDialogs() {
        return !System.getProperty("os.name", "").startsWith("Mac");
    }

    /** A length in metres as the length display setting shows it ("25 cm"). */
    public static String formatValue(final double metres) {
        return new Quantity<>(LengthUnit.PIVOT, metres).format();
    }

    /** An angle in the given unit as the angle display setting shows it. */
    public static String formatAngle(final double angle, final AngleUnit unit) {
        return new Quantity<>(unit, angle).format();
    }

    /** The number with the grouping of the default locale. */
    public static String formatNumber(final long number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    /** The number with the grouping and decimals of the locale. */
    public static String formatNumber(final double number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    /** The point's coordinates in the format (three number conversions, e.g. "(%.3f, %.3f, %.3f)"). */
    public static String formatPoint(final double x, final double y, final double z, final String format) {
        return String.format(java.util.Locale.ROOT, format, x, y, z);
    }

    /** The colour as "#rrggbb". */
    public static String toHexString(final Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Whether the texts are equal (in any case when ignoreCase is set); false when either is null. */
    public static boolean sameText(final String a, final String b, final boolean ignoreCase) {
        return a != null && b != null && (ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b));
    }

    /** Whether the array is null or empty. */
    /** Whether a text is null or blank. */
    public static boolean isEmptyText(final String text) {
        return text == null || text.isBlank();
    }

    public static boolean isEmptyArray(final Object[] array) {
        return array == null || array.length == 0;
    }

    /** Whether no path is given: none, or the empty path. */
    public static boolean isEmptyPath(final Path path) {
        return path == null || path.toString().isEmpty();
    }

    /** Whether no file is given: none, or the empty path. */
    public static boolean isMissingFile(final java.io.File file) {
        return file == null || file.getPath().isEmpty();
    }

    /** The value as the type, or null when it is of another type (logged when asked). */
    public static <T> T cast(final Object value, final Class<T> type, final boolean log) {
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (log && value != null) {
            Log.logger.warn("Not a " + type.getSimpleName() + ": " + value);
        }
        return null;
    }

    /** The constant of the enum with the name, or the default when none has it. */
    public static <E extends Enum<E>> E parseEnum(final Class<E> type, final String name, final E defaultValue) {
        for (final E constant : type.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return defaultValue;
    }

    /** The value, brought into the range from min to max. */
    public static double clamp(final double value, final double min, final double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** A list (that can grow) of the values. */
    @SafeVarargs
    public static <T> java.util.List<T> toList(final T... values) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(values));
    }

    /** The bits with the mask's bits set or cleared. */
    public static int setBits(final int bits, final int mask, final boolean value) {
        return value ? bits | mask : bits & ~mask;
    }

    /** The lock that guards changes of a scene (the scene itself; the owner's own lock without one). */
    public static Object lockFor(final Object scene, final Object owner) {
        return scene != null ? scene : owner;
    }

    /** The elements of the first array followed by those of the second. */
    public static <T> T[] concat(final T[] first, final T[] second) {
        final T[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** Whether the number is a whole-number type (byte, short, int, long). */
    public static boolean isIntegral(final Number number) {
        return number instanceof Byte || number instanceof Short || number instanceof Integer || number instanceof Long;
    }
}
