package unnamed;

/** How an index file lays out its nodes: FLAT writes every node's entry in one list. */
public enum LayoutMode {
    /**
     * Every node's entry in one list, with no index section.
     */
    FLAT,
    /** Not chosen yet. */
    UNDEFINED,
    /** Split into blocks of at most a given size, read through an index section. */
    SIZE_LIMIT
}
