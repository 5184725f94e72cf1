package unnamed;

import java.awt.Component;
import java.nio.file.Path;

import bibliothek.gui.DockStation;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;

/**
 * A dock panel of a session's main window: a DockingFrames dockable that opens its content ({@link #update()}) when
 * it is docked and closes it ({@link #activate()}) when it is taken out.
 */
public abstract class BasePanel2 extends DefaultDockable {

    private final AppContext5 session;
    private final bibliothek.util.Path path;

    protected BasePanel2(final AppContext5 session, final bibliothek.util.Path path) {
        this.session = session;
        this.path = path;
    }

    /** A panel of the session (the core of a session's scene is the session). */
    protected BasePanel2(final SceneCore session, final bibliothek.util.Path path) {
        this((AppContext5) session, path);
    }

    /** The application context the panel shows. */
    public AppContext2 getContext() {
        return session.getContext();
    }

    /** The session whose window holds the panel. */
    public AppContext5 getManager() {
        return session;
    }

    /** The panel's place among the dockables of the window. */
    public bibliothek.util.Path getPath() {
        return path;
    }

    /** Shows the panel: docks it in the context's dock station when it is not docked yet. */
    public void show() {
        if (getDockParent() == null) {
            getContext().getDockStation().drop(this);
        }
    }

    /** Takes the panel out of its dock station. */
    public void detach() {
        if (getDockParent() != null) {
            getDockParent().drag(this);
        }
    }

    /** Gives the panel its title icon. */
    protected void init() {
        final Path icon = getIconPath();
        if (icon != null) {
            setTitleIcon(IconLoader.loadIconFromParts("", icon.toString(), 16));
        }
    }

    protected DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource();
    }

    /** Adds the actions every panel offers: none beyond the station's own. */
    protected void addDefaultActions(final DefaultDockActionSource source) {
    }

    /** Opens the panel's content when it is docked, closes it when it is taken out. */
    @Override
    public void setDockParent(final DockStation station) {
        final boolean wasDocked = getDockParent() != null;
        super.setDockParent(station);
        if (station != null && !wasDocked) {
            if (canOpen()) {
                update();
            } else {
                setTitleToolTip(getStatusText());
            }
        } else if (station == null && wasDocked) {
            activate();
        }
    }

    /** Closes the panel's content: it was taken out of the window. */
    public void activate() {
    }

    /** Opens the panel's content: it was docked. */
    public void update() {
        refresh();
    }

    /** Shows the panel's title and content again. */
    public void refresh() {
        setTitleText(getTitleText());
        setTitleToolTip(getDescription());
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /** The panel's tooltip. */
    public String getDescription() {
        return getTitleText();
    }

    /** Whether the panel can open its content now. */
    protected boolean canOpen() {
        return isAvailable();
    }

    /** Whether the window offers the panel. */
    protected boolean isAvailable() {
        return true;
    }

    /** The panel's icon, by folder and name; null: none. */
    protected Path getIconPath() {
        return null;
    }

    /** What the panel tells about its state, e.g. why it cannot open. */
    protected String getStatusText() {
        return getDescription();
    }

    /** The component that shows the panel's content. */
    public Component getView() {
        return getContentPane();
    }
}
