/*
 * Keeps the dialog's path field in normalized form. Every document change parses the text with
 * Paths.get, and if the path's string form differs, a PathUpdater is queued to write it back.
 */
package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PathTextWatcher
implements DocumentListener {
    final ScanImportDialog owner;

    PathTextWatcher(ScanImportDialog scanImportDialog) {
        this.owner = scanImportDialog;
    }

    @Override
    public void changedUpdate(DocumentEvent documentEvent) {
        this.updatePath();
    }

    @Override
    public void removeUpdate(DocumentEvent documentEvent) {
        this.updatePath();
    }

    @Override
    public void insertUpdate(DocumentEvent documentEvent) {
        this.updatePath();
    }

    public void updatePath() {
        Path path = Paths.get(this.owner.pathField.getText(), new String[0]);
        // The rewrite is deferred because a Swing document cannot be changed from inside its own
        // listener. Once the text matches its normalized form, no further rewrite is queued.
        if (!path.toString().equals(this.owner.pathField.getText())) {
            SwingUtilities.invokeLater(new PathUpdater(this, path));
        }
    }

    static ScanImportDialog getOwner(PathTextWatcher pathTextWatcher) {
        return pathTextWatcher.owner;
    }
}
