/*
 * Shows a tree of check nodes as a two-column tree table: column 0 holds a node's text and column
 * 1 its selection. Children are read from each node's list, by position.
 */
package unnamed;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

/** The model of a check-box tree table: a tree of check nodes, each row its name and its check box. */
public class Owner extends AbstractTreeTableModel {

    public Owner(final CheckNode root) {
        super(root);
    }

    @Override
    public CheckNode getRoot() {
        return (CheckNode) super.getRoot();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        // Declaring column 1 as Boolean lets the table render and edit it as a check box.
        return column == 1 ? Boolean.class : super.getColumnClass(column);
    }

    @Override
    public Object getValueAt(final Object node, final int column) {
        final CheckNode checkNode = (CheckNode) node;
        // A node that is not editable gives null in column 1 rather than true or false.
        return column == 0 ? checkNode.toString() : (checkNode.isEditable() ? checkNode.isSelected() : null);
    }

    @Override
    public Object getChild(final Object parent, final int index) {
        return ((CheckNode) parent).getChildren().get(index);
    }

    @Override
    public int getChildCount(final Object parent) {
        // A null parent has no children, so this gives 0 instead of failing.
        return parent == null ? 0 : ((CheckNode) parent).getChildren().size();
    }

    @Override
    public int getIndexOfChild(final Object parent, final Object child) {
        return ((CheckNode) parent).getChildren().indexOf(child);
    }
}
