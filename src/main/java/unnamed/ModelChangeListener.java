package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Listens to the changes of a tree model (the resource tree, the tag analysis table); it does nothing on them. */
public class ModelChangeListener implements TreeModelListener {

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
