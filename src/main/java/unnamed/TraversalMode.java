package unnamed;

/** The order in which a tree's nodes are visited. */
public enum TraversalMode {
    BREADTH_FIRST,
    /** The direct children only. */
    CHILD_DIRECT,
    /** Depth first, at any depth. */
    DFS
}
