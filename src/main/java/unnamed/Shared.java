package unnamed;

/** What the tool panels share: the document's features. */
public class Shared {

    private final EntryStore store = new EntryStore();

    /** The features, by name. */
    public EntryStore getStore() {
        return store;
    }
}
