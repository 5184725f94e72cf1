package unnamed;

import javax.swing.JPanel;

/** The left-hand panel of the scan import dialog. */
class ContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final ScanImportDialog owner;

    ContentPanel(final ScanImportDialog owner) {
        this.owner = owner;
    }
}
