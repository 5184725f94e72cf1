package unnamed;

/** The application context. Its static {@link #getFlags()} is a flow flag of the obfuscated build. */
public final class AppContext {

    private AppContext() {
    }

    /** The flow flag: null keeps the callers on their normal path. */
    public static String[] getFlags() {
        return null;
    }
}
