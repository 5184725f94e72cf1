package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The features of a document by name, in the order they were added. Its static member is one of the obfuscated
 * build's flow flags, returning the value that keeps callers on their normal path.
 */
public class EntryStore {

    private final Map<String, FeatureEntry> entries = new LinkedHashMap<>();

    /** The entries: each feature under its name. */
    public Set<Map.Entry<String, FeatureEntry>> getEntries() {
        return entries.entrySet();
    }

    /** The stored sessions: none. */
    public static Session[] getSessions() {
        return null;
    }

    /** Flow flag: nothing is stored. */
    public static void store(final Session[] sessions) {
    }
}
