package unnamed;

/** What an attribute file read gave: its tree of nodes, null when the file held none or could not be read. */
public class ReadResult {

    private final LoadedModel tree;

    public ReadResult(final LoadedModel tree) {
        this.tree = tree;
    }

    public LoadedModel getTree() {
        return tree;
    }
}
