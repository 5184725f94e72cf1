/*
 * Accepts any drop as a copy, reads the dropped file list and hands only its first file, as a
 * path, to the owning scan import dialog; any further files are ignored.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/** Takes an image file dropped on the scan import dialog's path field. */
class PathDropTarget extends DropTarget {

    private static final long serialVersionUID = 1L;

    final ScanImportDialog owner;

    PathDropTarget(final ScanImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void drop(final DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            final List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            if (!files.isEmpty()) {
                owner.acceptImageFile(((File) files.get(0)).toPath());
            }
        } catch (final Exception e) {
            // A drop without a file list, or one that cannot be read, is only logged, and the
            // dialog is not told.
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
