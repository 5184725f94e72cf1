package unnamed;

import java.awt.Window;

class OwnedTreeTableDialog extends TreeTableDialog {
    final Host2 host;

    OwnedTreeTableDialog(Host2 host, Window parent, Owner owner, String title) {
        super(parent, owner, title);
        this.host = host;
    }

    @Override
    public void setVisible(boolean b) {
        String[] records = Session2.snapshot();
        super.setVisible(b);
        if (isVisible()) {
            host.activeDialog = this;
            if (records != null)
                return;
        }
        host.activeDialog = null;
    }
}
