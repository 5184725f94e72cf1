package unnamed;

/** The properties of a node ({@link DbSettings}) that observers can watch. */
public enum NodeProperty {

    /** The path of the node's image. */
    IMAGE_PATH
}
