package unnamed;

/** The index of a block file: the tree of its indexed nodes. */
public class BlockIndex {

    private final BlockTree tree = new BlockTree(null, this);

    public BlockTree getTree() {
        return tree;
    }
}
