package unnamed;

import java.util.ArrayList;

/** An item of a session as its item tree ({@link NodeTreeModel}) holds it, with the notes attached to it. */
public class ItemHub {

    private final ArrayList<Entry> entries = new ArrayList<>();

    private Context7 controller;
    private Item2 item;
    private org.jogamp.vecmath.Point3d location;

    public ItemHub() {
    }

    /** The item as the controller's session holds it. */
    public ItemHub(final Context7 controller, final Item2 item) {
        this.controller = controller;
        this.item = item;
    }

    public Item2 getItem() {
        return item;
    }

    /** Where the item is. */
    public void setLocation(final org.jogamp.vecmath.Point3d location) {
        this.location = location;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    /** Obfuscator flag: null keeps the callers on their normal path. */
    public static String[] getFlags() {
        return null;
    }
}
