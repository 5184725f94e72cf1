package unnamed;

import javax.swing.JPanel;

/** The sort row of the item filter panel, over the scene's model. */
public class SortPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private transient App model;

    public SortPanel(final App model) {
        this.model = model;
    }

    public void setModel(final App model) {
        this.model = model;
    }
}
