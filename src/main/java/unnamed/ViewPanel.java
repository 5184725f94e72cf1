package unnamed;

import javax.swing.JPanel;

/** The panel tab of the settings dialog, on a session's window. */
public class ViewPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The session whose window the panel sets up. */
    private final AppContext5 session;

    public ViewPanel(final AppContext5 session) {
        this.session = session;
    }
}
