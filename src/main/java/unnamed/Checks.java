package unnamed;

/** The checks of a tooltip's content. Its static {@link #values()} is one of the obfuscated build's flow flags. */
public class Checks {

    /** The flow flag: non-null keeps the callers on their normal path. */
    public static int[] values() {
        return new int[0];
    }
}
