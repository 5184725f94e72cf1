package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Shows the processing options dialog with the settings as they are: it reloads them each time it is shown, and stores them when it closes. */
class OptionsShowListener extends ComponentAdapter {

    private final ProcessingOptionsDialog dialog;

    OptionsShowListener(final ProcessingOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.loadSettings();
    }

    /** OK and Cancel hide the dialog: the options as they are then are stored. */
    @Override
    public void componentHidden(final ComponentEvent e) {
        dialog.getSettings().store();
    }
}
