package unnamed;

/**
 * The session registry. Its static members are the obfuscated build's flow flags, returning the value that keeps
 * callers on their normal path.
 */
public final class SessionRegistry {

    private SessionRegistry() {
    }

    /** The registered sessions: none. */
    public static Session[] getSessions() {
        return null;
    }
}
