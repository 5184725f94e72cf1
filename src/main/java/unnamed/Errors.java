package unnamed;

/** The last error of the obfuscated build's flow checks: null keeps the callers on their normal path. */
public final class Errors {

    private Errors() {
    }

    /** The pending error, a flow flag: null. */
    public static Object getPending() {
        return null;
    }

    /** The flow flag: null. */
    public static Object getLast() {
        return null;
    }

    /** The current error, a flow flag: null. */
    public static Errors current() {
        return null;
    }

    /** Notes an error of the flow checks: none happens on the normal path. */
    public static void report(final String message) {
    }
}
