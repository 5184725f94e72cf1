package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/** A tree table of a project's resource items ({@link ModelOwner}), filtered by the search field it listens to. */
public class ItemTreeTable extends JXTreeTable implements Listener2 {
    private static final long serialVersionUID = 1L;

    /** The search entries of a search field over the items: their names, as text. */
    public static final String[] DEFAULT_FILTER = { "label=name;field=" + ModelOwner.NAME + ";kind=text;mode=contains" };

    /** Set once the table is made: the table changes while it is made know no selection. */
    private boolean made;

    public ItemTreeTable(final ModelOwner model, final TreeCellRenderer renderer, final int rowHeight) {
        super(model);
        setTreeCellRenderer(renderer);
        setRowHeight(rowHeight);
        setRootVisible(false);
        made = true;
    }

    /** Keeps the selected item selected when the table is updated after the model changed. */
    @Override
    public void tableChanged(final TableModelEvent e) {
        keepSelection(() -> super.tableChanged(e));
    }

    private ModelOwner getModelOwner() {
        return (ModelOwner) getTreeTableModel();
    }

    /** Shows only the files the filter takes; null: all. */
    public void setItemFilter(final FileFilter2 itemFilter) {
        keepSelection(() -> getModelOwner().setItemFilter(itemFilter));
    }

    /** Reads the project's folders again. */
    public void reload() {
        keepSelection(getModelOwner()::reload);
    }

    /** Selects the item and shows it; nothing for null. */
    public void selectNode(final ResourceItem node) {
        if (node == null) {
            return;
        }
        final TreePath path = getModelOwner().getPathTo(node);
        expandPath(path.getParentPath());
        getTreeSelectionModel().setSelectionPath(path);
        scrollPathToVisible(path);
    }

    /** The item of the selected row; null while none is selected. */
    public ResourceItem getSelectedItem() {
        final TreePath path = getTreeSelectionModel().getSelectionPath();
        return path == null ? null : (ResourceItem) path.getLastPathComponent();
    }

    @Override
    public void onEvent(final Event event) {
        keepSelection(() -> {
            getModelOwner().setQuery(event.getQuery());
            expandAll();
        });
    }

    @Override
    public void onClear(final Event event) {
        keepSelection(() -> getModelOwner().setQuery(null));
    }

    /** Makes the change to the model and selects the item that was selected again, if the model still shows it. */
    private void keepSelection(final Runnable change) {
        final ResourceItem selected = made ? getSelectedItem() : null;
        change.run();
        if (selected != null && getSelectedItem() == null) {
            selectNode(getModelOwner().findNode(selected.getPath(), null));
        }
    }
}
