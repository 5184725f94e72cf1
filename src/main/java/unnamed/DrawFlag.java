package unnamed;

/** How an element is drawn: its colour, and whether it is drawn at all, in the map and in the 3D view. */
public enum DrawFlag {
    /**
     * COLOR is about the element's colour. The other constants say where it is drawn.
     */
    COLOR,
    DRAWN,
    DRAWN_IN_MAP,
    DRAWN_IN_3D
}
