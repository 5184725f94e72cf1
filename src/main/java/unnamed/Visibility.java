package unnamed;

/** Whether a setting is hidden or shown. */
public enum Visibility {
    HIDE,
    SHOW
}
