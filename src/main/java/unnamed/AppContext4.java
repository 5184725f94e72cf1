package unnamed;

/**
 * The licence context. Its static members are the obfuscated build's flow flags, returning the value that keeps
 * callers on their normal path.
 */
public class AppContext4 {

    /** The licence edition. */
    private CardFormat format = CardFormat.UNDEFINED;

    /** The licence edition. */
    public CardFormat getFormat() {
        return format;
    }

    /** The state flags: none. */
    public static StateFlag[] getFlags() {
        return null;
    }

    /** The sessions: none. */
    public static Session[] getSessions() {
        return null;
    }

    /** Restores the sessions: nothing to restore. */
    public static void restoreSessions(final Session[] sessions) {
    }

    /** The guards: none. */
    public static Guard[] getGuards() {
        return null;
    }

    /** The integrity check of the target: passes. */
    public static boolean check(final Object target) {
        return true;
    }

    /** Whether the context holds a valid licence: one of a licensed edition. */
    public boolean isValid() {
        return CardFormat.isValid(format);
    }
}
