package unnamed;

/** A node of the scene that stands for the data of one source. */
public class GroupNode {

    private SourceData data;

    public void setData(final SourceData data) {
        this.data = data;
    }

    /** The view of the node's data. */
    public Bundle createBundle(final boolean includeSubTree) {
        return new Bundle();
    }
}
