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

    /** The context a session has pushed: none. */
    public static Session peekContext() {
        return null;
    }
}
