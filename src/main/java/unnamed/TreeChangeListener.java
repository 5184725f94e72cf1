package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Listens to the tag analysis window's table model; the window does nothing on its changes. */
public class TreeChangeListener implements TreeModelListener {

    @Override
    public void treeNodesChanged(final TreeModelEvent e) {
    }

    @Override
    public void treeNodesInserted(final TreeModelEvent e) {
    }

    @Override
    public void treeNodesRemoved(final TreeModelEvent e) {
    }

    @Override
    public void treeStructureChanged(final TreeModelEvent e) {
    }
}
