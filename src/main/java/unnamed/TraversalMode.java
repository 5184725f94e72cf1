package unnamed;

/** The order in which a tree's nodes are visited. */
public enum TraversalMode {
    BREADTH_FIRST
}
