package unnamed;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The tree of the panel-tree panel: the open site's nodes, by name, those the search field's query matches with the
 * nodes above them; the node selected is the site's current node.
 */
public class PanelModel extends JTree implements Listener2 {

    private static final long serialVersionUID = 1L;

    /** The search field's entries: nodes are searched by name, checked at first. */
    public static final String[] SEARCH_ENTRIES = { "label=name;field=name;kind=text;mode=contains" };

    private final transient AppContext2 context;
    private transient ConditionNode query;
    private boolean horizontalScroll;

    public PanelModel(final AppContext2 context) {
        this.context = context;
        addTreeSelectionListener(e -> {
            final Context5 site = Environment.getContext();
            final Object node = e.getNewLeadSelectionPath() == null ? null
                    : ((DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent()).getUserObject();
            if (site != null) {
                site.setCurrentNode(node instanceof DbSettings selected ? selected : null);
            }
        });
        refresh();
    }

    /** The node viewer that shows the current node: the context's active one, null while none is. */
    public NodeViewer getNodeViewer() {
        return context.getActiveViewer();
    }

    /** Whether long names scroll sideways rather than being cut. */
    public void setHorizontalScrollEnabled(final boolean enabled) {
        this.horizontalScroll = enabled;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return !horizontalScroll && super.getScrollableTracksViewportWidth();
    }

    /** Shows the open site's nodes again: those the query matches, with the nodes above them. */
    public void refresh() {
        final Context5 site = Environment.getContext();
        final DbSettings root = site == null ? null : site.getRoot();
        final DefaultMutableTreeNode top = root == null ? null : branch(root);
        setModel(new DefaultTreeModel(top == null ? new DefaultMutableTreeNode() : top));
        setRootVisible(top != null);
        for (int row = 0; row < getRowCount(); row++) {
            expandRow(row);
        }
    }

    /** The node with the branches below it that hold a match; null when none does and the node does not match. */
    private DefaultMutableTreeNode branch(final DbSettings node) {
        final DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node) {
            private static final long serialVersionUID = 1L;

            @Override
            public String toString() {
                return node.getName();
            }
        };
        for (final DbSettings child : node.getChildren()) {
            final DefaultMutableTreeNode childNode = branch(child);
            if (childNode != null) {
                treeNode.add(childNode);
            }
        }
        final boolean matches = query == null || query.matches(field -> "name".equals(field) ? node.getName() : null);
        return matches || treeNode.getChildCount() > 0 ? treeNode : null;
    }

    @Override
    public void onEvent(final Event event) {
        query = event.getQuery();
        refresh();
    }

    @Override
    public void onClear(final Event event) {
        query = null;
        refresh();
    }
}
