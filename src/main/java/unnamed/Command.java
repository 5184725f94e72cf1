package unnamed;

/** The commands the windows send to the application context ({@link Scene#execute}, {@link Scene#post}). */
public enum Command {

    /** Shows a node in the site-level view panel; the argument is the {@link ApplyNodeTask} that does it. */
    APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL,

    /** Opens a point-of-view window on an image; the argument is the {@link ImageReader2}. */
    CREATE_POV_WINDOW,

    /** A point-of-view window is shown; the argument is its {@link PovPanel}. */
    SHOW_POV_WINDOW,

    /** The windows create items of the class chosen in the creation panel. */
    SET_ITEM_CREATE_MODE_CLASS,

    /** The items of the argument (a list) are removed from their models. */
    DELETE_ITEMS,

    /** The 3D views opened or their scene changed: they draw again. */
    UPDATE_3DVIEW
}
