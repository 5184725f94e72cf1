package unnamed;

/** The running program's licence state, as the toolbars read it, and timing marks for the log. */
public final class Clock {

    private Clock() {
    }

    private static long lastMark = System.nanoTime();

    /** Marks a point in time; logs the milliseconds since the previous mark when asked. */
    public static void mark(final boolean log) {
        final long now = System.nanoTime();
        if (log) {
            Log.logger.debug((now - lastMark) / 1000000 + " ms");
        }
        lastMark = now;
    }

    /** The licence edition of the running context: undefined without a valid licence. */
    public static CardFormat getEdition() {
        return AppContext2.getInstance().getAppSettings().getAppContext().getFormat();
    }
}
