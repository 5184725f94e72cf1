package unnamed;

/** Flow flags of the obfuscated build around the export options prompt. */
public final class UiStrings {

    private UiStrings() {
    }

    /** The flow flag: null keeps the callers on their normal path. */
    public static String[] load() {
        return null;
    }

    /** Sets the flow flag: nothing to keep. */
    public static void store(final String[] values) {
    }
}
