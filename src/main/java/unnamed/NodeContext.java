package unnamed;

/** The root content of a block file's tree: holds the file's index and its cursor. */
public class NodeContext {

    private final BlockIndex index = new BlockIndex();
    private final BlockCursor cursor = new BlockCursor();

    /** The index of the tree whose root content is a NodeContext. */
    public static BlockIndex indexOf(final BlockTree tree) {
        return ((NodeContext) tree.getContent()).index;
    }

    /** The tree of the cursor of the tree whose root content is a NodeContext. */
    public static BlockTree cursorOf(final BlockTree tree) {
        return ((NodeContext) tree.getContent()).cursor.getTree();
    }
}
