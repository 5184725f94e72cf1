package unnamed;

import javax.swing.JPanel;

/** The information tab of the settings dialog, on the program's selection. */
public class InfoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The selection the panel tells about. */
    private final Selector selector;

    public InfoPanel(final Selector selector) {
        this.selector = selector;
    }
}
