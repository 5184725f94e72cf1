package unnamed;

/**
 * The licence context. Its static members are the obfuscated build's flow flags, returning the value that keeps
 * callers on their normal path.
 */
public class AppContext4 {

    /** The state flags: none. */
    public static Object[] getFlags() {
        return null;
    }
}
