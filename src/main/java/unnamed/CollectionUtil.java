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

    /** A data stream writing into the buffer from its position. */
    public static java.io.DataOutputStream dataOutputOf(final java.nio.ByteBuffer buffer) {
        return new java.io.DataOutputStream(new java.io.OutputStream() {
            @Override
            public void write(final int b) {
                buffer.put((byte) b);
            }
        });
    }

    /** A data stream writing into the array from its start. */
    public static java.io.DataOutputStream dataOutputOf(final byte[] bytes) {
        return dataOutputOf(java.nio.ByteBuffer.wrap(bytes));
    }

    public static java.io.DataOutputStream dataOutputOf(final java.io.OutputStream output) {
        return new java.io.DataOutputStream(output);
    }

    /** A data stream writing into the file from its file pointer. */
    public static java.io.DataOutputStream dataOutputOf(final java.io.RandomAccessFile raf) {
        return new java.io.DataOutputStream(new java.io.OutputStream() {
            @Override
            public void write(final int b) throws java.io.IOException {
                raf.write(b);
            }

            @Override
            public void write(final byte[] b, final int off, final int len) throws java.io.IOException {
                raf.write(b, off, len);
            }
        });
    }

    public static DataSource2 dataInputOf(final byte[] bytes) {
        return new DataSource2(new java.io.ByteArrayInputStream(bytes));
    }

    /** A data stream reading the buffer's remaining bytes. */
    public static DataSource2 dataInputOf(final java.nio.ByteBuffer buffer) {
        final byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return dataInputOf(bytes);
    }

    public static DataSource2 dataInputOf(final java.io.InputStream input) {
        return new DataSource2(input);
    }

    /** A buffered data stream reading the file. */
    public static DataSource2 openInput(final java.io.File file) throws java.io.IOException {
        return new DataSource2(new java.io.BufferedInputStream(new java.io.FileInputStream(file)));
    }

    /** The memory in use and the most there may be, in MB. */
    public static String summary() {
        final Runtime runtime = Runtime.getRuntime();
        return ((runtime.totalMemory() - runtime.freeMemory()) >> 20) + " MB / " + (runtime.maxMemory() >> 20) + " MB";
    }

    /** Whether the id names a block: not negative. */
    public static boolean isValidId(final int id) {
        return id >= 0;
    }

    /** Whether the number is a whole-number type (byte, short, int, long). */
    public static boolean isIntegral(final Number number) {
        return number instanceof Byte || number instanceof Short || number instanceof Integer || number instanceof Long;
    }

    /** The future, which tells the monitor (if any) that the job is done when it fails. */
    public static <T> java.util.concurrent.CompletableFuture<T> withMonitor(final ProgressMonitor monitor,
            final java.util.concurrent.CompletableFuture<T> future) {
        return future.whenComplete((value, failure) -> {
            if (failure != null && monitor != null) monitor.done();
        });
    }

    /** A future completed when all the futures are. */
    public static java.util.concurrent.CompletableFuture<Void> allOf(
            final java.util.List<? extends java.util.concurrent.CompletableFuture<?>> futures) {
        return java.util.concurrent.CompletableFuture.allOf(futures.toArray(new java.util.concurrent.CompletableFuture<?>[0]));
    }
}
