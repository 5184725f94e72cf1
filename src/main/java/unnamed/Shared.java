package unnamed;

/** What the tool panels share: the document's features. */
public class Shared {

    /** The entries of the loaded settings' entry list, and the first of them (see SettingsLoader). */
    public static String[] entries;
    public static String firstEntry;

    private final EntryStore store = new EntryStore();

    /** The two scales the tag analysis window sets (left 1 to 20, right 1 to 10). */
    private static double leftScale = 1.0;
    private static double rightScale = 1.0;

    public static double getLeftScale() {
        return leftScale;
    }

    public static void setLeftScale(final double scale) {
        leftScale = scale;
    }

    public static double getRightScale() {
        return rightScale;
    }

    public static void setRightScale(final double scale) {
        rightScale = scale;
    }

    /** The features, by name. */
    public EntryStore getStore() {
        return store;
    }
}
