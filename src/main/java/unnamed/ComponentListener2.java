package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the import dialog's table out again when the dialog is resized. */
public class ComponentListener2 extends ComponentAdapter {

    private final ImportDialog dialog;

    public ComponentListener2(final ImportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentResized(final ComponentEvent e) {
        dialog.getController().table.revalidate();
    }
}
