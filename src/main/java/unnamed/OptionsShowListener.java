package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Shows the processing options dialog with the settings as they are: it reloads them each time it is shown. */
class OptionsShowListener extends ComponentAdapter {

    private final ProcessingOptionsDialog dialog;

    OptionsShowListener(final ProcessingOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(final ComponentEvent e) {
        dialog.loadSettings();
    }
}
