package unnamed;

/** An item of the project made from a resource file. */
public interface ModelItem {

    /** The resource file the item is made from, relative to the project's folder. */
    String getLocation();
}
