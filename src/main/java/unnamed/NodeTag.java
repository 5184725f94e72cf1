package unnamed;

/** The kinds of nodes of a view tree. */
public enum NodeTag {
    /** A plain image view. */
    VIEW,
    /** A cube-map image view. */
    VIEW_CUBEMAP,
    /** An image stored in the project. */
    RAW_IMAGE
}
