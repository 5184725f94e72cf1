package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the path chooser when its window is closed. */
public class DialogCloseListener extends WindowAdapter {

    private final PathChooserDialog dialog;

    public DialogCloseListener(final PathChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(final WindowEvent e) {
        dialog.cancel();
    }
}
