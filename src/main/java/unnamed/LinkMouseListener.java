package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Makes the project link of the project location dialog a link: a click opens the chosen project's folder. */
public class LinkMouseListener extends MouseAdapter {

    private final ProjectLocationDialog dialog;

    public LinkMouseListener(final ProjectLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseEntered(final MouseEvent event) {
        event.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseClicked(final MouseEvent event) {
        final ProjectFile project = dialog.getProject();
        if (project == null) {
            return;
        }
        DocumentBinder.open(project.getPath());
    }
}
