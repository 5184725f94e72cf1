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
        new DropTarget(component, DnDConstants.ACTION_COPY_OR_MOVE, this, true);
    }

    @Override
    public void drop(final DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            final Transferable data = event.getTransferable();
            String path = null;
            if (data.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                final List<?> files = (List<?>) data.getTransferData(DataFlavor.javaFileListFlavor);
                if (!files.isEmpty()) {
                    path = ((File) files.get(0)).getAbsolutePath();
                }
            } else if (data.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                path = ((String) data.getTransferData(DataFlavor.stringFlavor)).trim();
            }
            event.dropComplete(path != null);
            if (path != null) {
                pathConsumer.accept(path);
            }
        } catch (Exception e) {
            Log.logger.warn(Log.stackTrace(e));
            event.dropComplete(false);
        }
    }
}
