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
        this.handler = session.getEditor();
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

    /** The session's 3D editor, whose state the panel's buttons switch. */
    protected final transient EditorState handler;

    /** Sends a clicked button's command to {@link #setSelectedCommand}. */
    protected final transient java.awt.event.ActionListener actionListener = event -> setSelectedCommand(event.getActionCommand());

    /** The session's 3D editor. */
    public EditorState getController() {
        return handler;
    }

    /** The session's 3D editor. */
    public EditorState getEditor() {
        return handler;
    }

    /** Builds the panel's buttons anew. */
    public void refreshButtons() {
        removeAll();
        initialize();
        revalidate();
    }

    /** Selects the button of the command: none here. */
    public void setSelectedCommand(final String command) {
    }

    /** The folder of the buttons' icons: none, their names hold it. */
    public String getGroup() {
        return "";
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
