package unnamed;

/** How an image was taken. */
public enum Projection {
    /** A flat picture. */
    PLANAR,
    /** A full panorama around its point. */
    PANORAMIC
}
