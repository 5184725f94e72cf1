package unnamed;

/** The commands the windows send to the application context ({@link Scene#execute}, {@link Scene#post}). */
public enum Command {

    /** Shows a node in the site-level view panel; the argument is the {@link ApplyNodeTask} that does it. */
    APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL,

    /** Opens a point-of-view window on an image; the argument is the {@link ImageReader2}. */
    CREATE_POV_WINDOW
}
