package unnamed;

/**
 * The loaded modules. Its static members are the obfuscated build's flow flags, returning the value that keeps
 * callers on their normal path.
 */
public final class Modules {

    private Modules() {
    }

    /** The module settings: none. */
    public static Settings[] getSettings() {
        return null;
    }

    /** The module sessions: none. */
    public static Session[] getSessions() {
        return null;
    }

    /** Sets the module sessions: nothing to keep. */
    public static void setSessions(final Session[] sessions) {
    }
}
