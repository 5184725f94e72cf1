package unnamed;

/** A place in a view tree: the tree that new nodes are added to. */
public class NodeCursor {

    private final NodeTree tree;

    public NodeCursor(final NodeTree tree) {
        this.tree = tree;
    }

    public NodeTree getTree() {
        return tree;
    }
}
