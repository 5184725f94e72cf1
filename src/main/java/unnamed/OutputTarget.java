package unnamed;

/** The resolution an image layer is rendered at. */
public enum OutputTarget {
    UHD
}
