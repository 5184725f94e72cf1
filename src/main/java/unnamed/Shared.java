package unnamed;

/** What the tool panels share: the document's features. */
public class Shared {

    /** The entries of the loaded settings' entry list, and the first of them (see SettingsLoader). */
    public static String[] entries;
    public static String firstEntry;

    private final EntryStore store = new EntryStore();

    /** The features, by name. */
    public EntryStore getStore() {
        return store;
    }
}
