package unnamed;

/** How an index file lays out its nodes: FLAT writes every node's entry in one list. */
public enum LayoutMode {
    FLAT
}
