package unnamed;

/** The place in a block file where nodes are read or written: the tree of the current nodes. */
public class BlockCursor {

    private final BlockTree tree = new BlockTree(null, this);

    public BlockTree getTree() {
        return tree;
    }
}
