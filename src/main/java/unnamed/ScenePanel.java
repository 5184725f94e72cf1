package unnamed;

import javax.swing.JFrame;

/** The 3D overview of the part list's side tab: the project's scene, seen by a view of the window that owns it. */
public class ScenePanel extends PerspectiveView {

    private final JFrame owner;

    public ScenePanel(final JFrame owner, final Scene project, final ViewMode mode, final boolean offScreen,
            final ExportContext context) {
        super(project instanceof AppContext2 app ? app : null, mode, offScreen, context);
        this.owner = owner;
        setEmbedded(true);
    }

    /** The window the view is part of. */
    public JFrame getOwner() {
        return owner;
    }
}
