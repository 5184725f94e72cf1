package unnamed;

/** The kind of a folder of the workspace. */
public enum GroupType {
    /** A folder the user made, such as the import dialog's user-defined source frame. */
    USER_DEFINED
}
