package unnamed;

/** Notices to the user, written to the program's log. */
public final class Notices {

    private Notices() {
    }

    public static void post(final String notice) {
        Log.logger.info(notice);
    }
}
