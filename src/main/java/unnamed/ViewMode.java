package unnamed;

/** How a view chooses what it shows; the settings dialog offers the modes as radio buttons 1 to 4 ({@link #getIndex()}). */
public enum ViewMode {

    DEFAULT,

    AUTOMATIC,

    /** The local areas of the site the view is attached to (needs a connection). */
    DISPLAY_ATTACHED_SITE_LOCAL_AREAS,

    /** The local areas of the nearest site (needs a connection). */
    DISPLAY_NEAREST_SITE_LOCAL_AREAS,

    /** The camera moves only as the user moves it (the part list's overview). */
    MANUAL;

    /** The mode's number, from 1. */
    public int getIndex() {
        return ordinal() + 1;
    }
}
