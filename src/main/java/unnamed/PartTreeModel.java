package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** The tree of a part list tab: its group's parts, with the tab's filters ("key=value" entries). */
public class PartTreeModel extends DefaultTreeModel {

    private final Bundle group;
    private final String[] filters;

    public PartTreeModel(final Bundle group, final String[] filters) {
        super(new DefaultMutableTreeNode(group));
        this.group = group;
        this.filters = filters;
    }

    public String[] getFilters() {
        return filters;
    }
}
