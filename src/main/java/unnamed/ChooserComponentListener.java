package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Keeps the folder a file chooser was left in as the default folder of the next chooser. */
public class ChooserComponentListener extends ComponentAdapter {

    private final javax.swing.JFileChooser chooser;

    public ChooserComponentListener(final javax.swing.JFileChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void componentHidden(final ComponentEvent event) {
        FileChooser.setDefaultDirectory(chooser.getCurrentDirectory());
    }
}
