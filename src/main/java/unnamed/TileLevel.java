package unnamed;

/** The levels of detail a tile source serves: the tiles the tiler writes, at their full resolution. */
public enum TileLevel {
    FULL
}
