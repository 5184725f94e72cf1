package unnamed;

import javax.swing.JPanel;

/** The list part of the item filter panel, over the scene's model. */
public class ListPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private transient App model;

    public ListPanel(final App model) {
        this.model = model;
    }

    public void setModel(final App model) {
        this.model = model;
    }
}
