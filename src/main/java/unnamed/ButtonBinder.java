/*
 * Turns a file or text dropped on a component into a path string for a consumer. The first
 * constructor makes this adapter the component's drop target. The second also wraps the consumer
 * so each path becomes a DesktopUtil, and shows a drag border. dragEnter saves the current border
 * and shows the drag one, dragExit restores it, and drop restores it itself before reading the
 * data.
 */
package unnamed;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/** Makes a component a drop target for files: a dropped file (or path text) is handed on as a path. */
public class ButtonBinder extends DropTargetAdapter {

    private final Consumer<String> pathConsumer;

    public ButtonBinder(final Component component, final Consumer<String> pathConsumer) {
        this.pathConsumer = pathConsumer;
        // The DropTarget registers itself with the component, so it need not be kept; true makes
        // it active at once.
        new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    /**
     * Makes the component a drop target that shows the border while files are dragged over it and hands a dropped
     * path on as a path value (that must exist when existenceRequired is set).
     */
    public ButtonBinder(final javax.swing.JComponent component, final javax.swing.border.Border dragBorder,
            final boolean existenceRequired, final Consumer<DesktopUtil> pathConsumer) {
        this(component, path -> pathConsumer.accept(new DesktopUtil(path, java.nio.file.Path.class, existenceRequired)));
        // These are set only after this() returns, and the plain constructor never sets them; the
        // drag handlers check component for null, so without it borders stay untouched.
        this.component = component;
        this.dragBorder = dragBorder;
    }

    private javax.swing.JComponent component;
    private javax.swing.border.Border dragBorder;
    private javax.swing.border.Border border;

    @Override
    public void dragEnter(final java.awt.dnd.DropTargetDragEvent event) {
        if (component != null) {
            border = component.getBorder();
            component.setBorder(dragBorder);
        }
    }

    @Override
    public void dragExit(final java.awt.dnd.DropTargetEvent event) {
        if (component != null) {
            component.setBorder(border);
        }
    }

    @Override
    public void drop(final DropTargetDropEvent event) {
        dragExit(event);
        try {
            // The drop must be accepted before getTransferData may be called.
            event.acceptDrop(DnDConstants.ACTION_COPY);
            final Transferable data = event.getTransferable();
            String path = null;
            // A file list wins over text, and only its first file counts: dropping a.txt and b.txt
            // yields the absolute path of a.txt.
            if (data.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                final List<?> files = (List<?>) data.getTransferData(DataFlavor.javaFileListFlavor);
                if (!files.isEmpty()) {
                    path = ((File) files.get(0)).getAbsolutePath();
                }
            } else if (data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                path = ((String) data.getTransferData(DataFlavor.stringFlavor)).trim();
            }
            // The drag source learns success or failure before the consumer runs.
            event.dropComplete(path != null);
            if (path != null) {
                pathConsumer.accept(path);
            }
        } catch (Exception e) {
            // Unsupported data, I/O errors and a failing consumer all end here and report the drop
            // as failed.
            Log.logger.warn(Log.stackTrace(e));
            event.dropComplete(false);
        }
    }
}
