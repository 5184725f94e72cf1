package unnamed;

/** Whether the user may change something: edit it, or only look at it. */
public enum AccessMode {
    ENABLED,
    READ_ONLY,
    /** Not shown at all. */
    HIDDEN
}
