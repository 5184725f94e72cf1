package unnamed;

/** The arrangement of a panel's content. */
public class Layout {

    /** The flow flag of the obfuscated build: null keeps the callers on their normal path. */
    public static Errors[] errors() {
        // Always null, so every caller takes its null path.
        return null;
    }
}
