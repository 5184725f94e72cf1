package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the findings list's path label copies the analysed path to the clipboard. */
public class PathCopyListener extends MouseAdapter {

    private final FindingsDialog dialog;
    private final AnalysisTarget target;

    public PathCopyListener(final FindingsDialog dialog, final AnalysisTarget target) {
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        final String path = target.getPath().toString();
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(path), null);
        dialog.setMessage("Copied: " + path);
    }
}
