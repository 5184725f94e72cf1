package unnamed;

/** Makes the tiles of one level of a source for a layer, on a sphere of a radius. */
public class TileFactory {

    private static String[] flags;

    private final TileSource source;
    private final float radius;

    public TileFactory(final TileSource source, final TileLevel level, final float radius, final TileLayer layer,
            final RenderMode2 mode) {
        this.source = source;
        this.radius = radius;
    }

    /** The tile of the patch at column x, row y of the source's grid. */
    public Tile createTile(final int x, final int y) {
        return new Tile(source, x, y, radius);
    }

    /** Flow flags of the tile loops. */
    public static void setFlags(final String[] flags) {
        TileFactory.flags = flags;
    }
}
