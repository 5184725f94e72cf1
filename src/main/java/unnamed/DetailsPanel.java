package unnamed;

import javax.swing.JPanel;

/** The details of a track's properties panel, shown while "More" is on. */
public class DetailsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public DetailsPanel(final ItemPropertiesPanel panel) {
    }
}
