/*
 * Keeps a sequence's group a member of at most one timeline entry, driven by clicks in the entry
 * tree table's check-box column. A click leaves the group's current entry, unchecks the whole
 * tree, and then, if the clicked box was unchecked, joins the clicked entry and checks it. The
 * handler remembers the entry it last joined, then passes the result to the group, the controller
 * and the dialog.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Clicks on the entry tree of a sequence: a click on an entry's check box makes the sequence a member of that entry
 * (and of no other), or, when it is checked, of none.
 */
public class TableMouseHandler extends MouseAdapter {

    private final JXTreeTable treeTable;
    private final Group4 group;
    private final Context7 controller;
    private TimelineEntry entry;
    private final TreeTableDialog dialog;

    public TableMouseHandler(final JXTreeTable treeTable, final Group4 group, final Context7 controller,
            final TimelineEntry entry, final TreeTableDialog dialog) {
        this.treeTable = treeTable;
        this.group = group;
        this.controller = controller;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        final int row = treeTable.rowAtPoint(e.getPoint());
        final TreePath path = row < 0 ? null : treeTable.getPathForRow(row);
        // Only clicks in column 1, the check-box column, on a real row count.
        if (path == null || treeTable.columnAtPoint(e.getPoint()) != 1) {
            return;
        }
        final CheckNode node = (CheckNode) path.getLastPathComponent();
        if (!node.isEditable()) {
            return;
        }
        final TimelineEntry clicked = (TimelineEntry) node.getUserObject();
        if (entry != null) {
            // The group leaves its old entry first, so a move never leaves it in two entries.
            entry.getMembers().remove(group);
        }
        // Read before uncheck clears every box; read afterwards it would always be false and the
        // group could never join.
        final boolean join = !node.isSelected();
        uncheck(((Owner) treeTable.getTreeTableModel()).getRoot());
        if (join) {
            clicked.getMembers().add(group);
            node.setSelected(true);
            entry = clicked;
        } else {
            // Clicking the checked box of the current entry leaves the group in no entry.
            entry = null;
        }
        group.setEntry(entry);
        controller.updateSequence(group);
        dialog.repaint();
    }

    private static void uncheck(final CheckNode node) {
        node.setSelected(false);
        for (final CheckNode child : node.getChildren()) {
            uncheck(child);
        }
    }
}
