package unnamed;

import java.util.List;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/** The tree table model of a bundle: its selections below the bundle, in one column; narrowed by a search query. */
public class GroupTableModel extends AbstractTreeTableModel {

    private ConditionNode query;

    /** @param keywords the search field's keywords (see {@link SettingsLoader#getNames()}) */
    public GroupTableModel(final Bundle group, final String[] keywords) {
        super(group);
    }

    /** Shows only the selections whose data matches the query ({@link ModelOwner#NAME}: the data's text); null: all. */
    public void setQuery(final ConditionNode query) {
        this.query = query;
        modelSupport.fireNewRoot();
    }

    private List<SelectionTransferable> rows(final Object parent) {
        if (parent != getRoot()) {
            return List.of();
        }
        return ((Bundle) parent).getTransferables().stream()
                .filter(t -> query == null || query.matches(f -> ModelOwner.NAME.equals(f) ? String.valueOf(t.getData()) : null))
                .toList();
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(final int column) {
        return Messages.get("tagAnalysis.root");
    }

    @Override
    public Object getValueAt(final Object node, final int column) {
        return node instanceof SelectionTransferable t && column == 0 ? String.valueOf(t.getData()) : null;
    }

    @Override
    public Object getChild(final Object parent, final int index) {
        return rows(parent).get(index);
    }

    @Override
    public int getChildCount(final Object parent) {
        return rows(parent).size();
    }

    @Override
    public int getIndexOfChild(final Object parent, final Object child) {
        return rows(parent).indexOf(child);
    }

    @Override
    public boolean isLeaf(final Object node) {
        return node != getRoot();
    }
}
