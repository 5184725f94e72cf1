package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Follows a part list tab's tree: when its parts change, the scene's views draw again. */
public class PartTreeModelListener implements TreeModelListener {

    @Override
    public void treeNodesChanged(final TreeModelEvent event) {
        changed();
    }

    @Override
    public void treeNodesInserted(final TreeModelEvent event) {
        changed();
    }

    @Override
    public void treeNodesRemoved(final TreeModelEvent event) {
        changed();
    }

    @Override
    public void treeStructureChanged(final TreeModelEvent event) {
        changed();
    }

    private void changed() {
        if (Scene.getInstance() != null) {
            Scene.getInstance().notifyChanged(this);
        }
    }
}
