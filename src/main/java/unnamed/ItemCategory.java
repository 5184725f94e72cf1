package unnamed;

/** What kind of item a model format ({@link UnitSystem}) reads and writes. */
public enum ItemCategory {
    /** No item: the format of nothing. */
    NONE,
    /** A point cloud. */
    CLOUD,
    /** A group of items. */
    GROUP
}
