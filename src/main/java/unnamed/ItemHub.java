package unnamed;

import java.util.ArrayList;

/** An item of a session as its item tree ({@link NodeTreeModel}) holds it, with the notes attached to it. */
public class ItemHub {

    private final ArrayList<Entry> entries = new ArrayList<>();

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /** Obfuscator flag: null keeps the callers on their normal path. */
    public static String[] getFlags() {
        return null;
    }
}
