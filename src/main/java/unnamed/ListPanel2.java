package unnamed;

import javax.swing.JPanel;

/** The information strip at the top of the licence dialogs. */
public class ListPanel2 extends JPanel {

    private static final long serialVersionUID = 1L;

    public ListPanel2() {
    }

    public ListPanel2(final boolean doubleBuffered) {
        super(doubleBuffered);
    }
}
