package unnamed;

/** The colours a view of point-of-view images is drawn in. */
public enum ColorSpace {
    /** Grey levels only. */
    GRAY,
    /** Full colour. */
    COLOR
}
