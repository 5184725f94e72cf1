/*
 * Extends the tree-table dialog so that each change to its visibility is written to the
 * activeDialog field of the DialogHost given at construction.
 */
package unnamed;

import java.awt.Window;

class OwnedTreeTableDialog extends TreeTableDialog {
    final DialogHost host;

    OwnedTreeTableDialog(DialogHost host, Window parent, Owner owner, String title) {
        super(parent, owner, title);
        this.host = host;
    }

    @Override
    public void setVisible(boolean b) {
        Session[] records = ProgressDialog2.getOptions();
        // The superclass call comes first so that isVisible below reports the new state, not the
        // old one.
        super.setVisible(b);
        if (isVisible()) {
            host.activeDialog = this;
            if (records != null)
                return;
        }
        host.activeDialog = null;
    }
}
