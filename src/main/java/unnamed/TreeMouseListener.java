package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Accepts the path chooser's choice on a double click on a file of its tree, when it has an item to choose for. */
public class TreeMouseListener extends MouseAdapter {

    private final PathChooserDialog dialog;

    public TreeMouseListener(final PathChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        final ResourceItem item = dialog.getSelection();
        if (e.getClickCount() == 2 && dialog.hasModelItem() && item != null && !item.isFolder()) {
            dialog.accept();
        }
    }
}
