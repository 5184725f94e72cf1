package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Starts the feature table program: the feature table window with its table, shown; closing it ends the program. */
class AppStarter implements Runnable {

    @Override
    public void run() {
        final ExportFrame frame = new ExportFrame();
        frame.rebuildTable();
        frame.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentHidden(final ComponentEvent event) {
                frame.dispose();
            }
        });
        frame.setVisible(true);
    }
}
