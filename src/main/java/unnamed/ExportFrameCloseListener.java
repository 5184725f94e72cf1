package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the feature table window closes it like its Cancel button. */
class ExportFrameCloseListener extends WindowAdapter {

    private final ExportFrame frame;

    ExportFrameCloseListener(final ExportFrame frame) {
        this.frame = frame;
    }

    @Override
    public void windowClosing(final WindowEvent event) {
        frame.close();
    }
}
