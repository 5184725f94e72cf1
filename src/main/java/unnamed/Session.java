package unnamed;

/**
 * The running session. Its static members are the obfuscated build's flow flags: no session is current, and a
 * report is a no-op, so that callers keep their normal path.
 */
public class Session {

    /** The current session: none. */
    public static Session current() {
        return null;
    }

    /** Reports a session event: nothing to do. */
    public static void report(final String event) {
    }

    /** Asks the session to load: nothing to do. */
    public static void loadRequest(final String request) {
    }

    /** Checks a session event: nothing to do. */
    public static void check(final String event) {
    }

    /** Warns the session: nothing to do. */
    public static void warn(final String event) {
    }

    /** Posts a session event: nothing to do. */
    public static void post(final String event) {
    }

    /** The context a session has pushed: none. */
    public static Session peekContext() {
        return null;
    }

    /** Flow flag: the error a check has set; null (none) on the normal path. */
    private static String error;

    public static String getError() {
        return error;
    }

    public static void setError(final String value) {
        error = value;
    }
}
