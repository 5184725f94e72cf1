package unnamed;

/** The data of the tag analysis window's tag tree: the bundle of its tables, whether it is loaded, its selection. */
public class TreeData {

    private final Bundle tables = new Bundle();
    private boolean loaded;
    private TreeSelection selection;

    public Bundle getTables() {
        return tables;
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    public void setSelection(final TreeSelection selection) {
        this.selection = selection;
    }
}
