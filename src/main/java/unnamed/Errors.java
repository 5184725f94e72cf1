package unnamed;

/** The last error of the obfuscated build's flow checks: null keeps the callers on their normal path. */
public final class Errors {

    private Errors() {
    }

    /** The flow flag: null. */
    public static Object getLast() {
        return null;
    }
}
