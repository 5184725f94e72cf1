package unnamed;

/** The resolution an image layer is rendered at. */
public enum OutputTarget {
    UHD,
    /** A panorama image below UHD. */
    PANO,
    /** A point of interest. */
    POI,
    /** A virtual scan. */
    VIRTUAL
}
