package unnamed;

import org.jdesktop.swingx.JXTreeTable;

/** The tree table of a tree table dialog: the owner's check nodes, the root hidden. */
public class CursorTreeTable extends JXTreeTable {

    private static final long serialVersionUID = 1L;

    public CursorTreeTable(final TreeTableDialog dialog, final Owner owner) {
        super(owner);
        setRootVisible(false);
        setShowsRootHandles(true);
    }
}
