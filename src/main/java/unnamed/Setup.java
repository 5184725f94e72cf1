package unnamed;

/** The obfuscated build's flow flags of the point-cloud code: they steer the callers onto their normal path. */
public final class Setup {

    private static String[] flags;

    private Setup() {
    }

    /** The flags; none are set. */
    public static String[] getFlags() {
        return flags;
    }

    public static void setFlags(final String[] newFlags) {
        flags = newFlags;
    }

    /** A state the callers only test against null: present, so that they keep their normal path. */
    public static String[] createState() {
        return new String[0];
    }
}
