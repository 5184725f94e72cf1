package unnamed;

import javax.swing.JPanel;

/** A tool bar panel of a session's main window, whose buttons its subclass builds at the session's icon size. */
public abstract class BasePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final transient AppContext5 session;
    private final int mode;

    protected BasePanel(final AppContext5 session, final int mode) {
        this.session = session;
        this.mode = mode;
    }

    /** Builds the panel's buttons. */
    public boolean buildControls() {
        return true;
    }

    /** Builds the panel's content. */
    public boolean initialize() {
        return buildControls();
    }

    /** Shows or hides buttons as the enabled features allow. */
    public boolean updateVisibility() {
        return true;
    }

    /** The icon size of the panel's buttons: the session's (16, 32 or 48). */
    public int getButtonSize() {
        return session.getSizeMode();
    }

    /** The obfuscated build's flow flag: none, which keeps callers on their normal path. */
    public String[] getFlagValues() {
        return null;
    }
}
