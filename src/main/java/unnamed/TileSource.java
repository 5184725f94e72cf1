package unnamed;

import java.awt.image.BufferedImage;

/** The tiles a view draws an image from: the image they are cut from. */
public class TileSource {

    private final BufferedImage image;

    public TileSource(final BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }

    /** The tiles folder of a tiled panorama, its name and its grid of tile rows and columns; null for a plain image. */
    private java.nio.file.Path tiles;
    private String name;
    private int rows = 1;
    private int columns = 1;
    private final java.util.Map<java.nio.file.Path, BufferedImage> loaded = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The tiles of the panorama whose projection file ({@link ProjectionWriter}) is given: the square JPG tiles that
     * {@link ImageTiler} writes in the "tiles" folder beside it, in rows of twice as many columns.
     */
    public static TileSource read(final java.nio.file.Path projectionFile) throws java.io.IOException {
        final java.util.Properties p = new java.util.Properties();
        try (java.io.Reader in = java.nio.file.Files.newBufferedReader(projectionFile)) {
            p.load(in);
        }
        final TileSource source = new TileSource(null);
        source.tiles = projectionFile.resolveSibling("tiles");
        source.name = p.getProperty("name");
        source.columns = Integer.parseInt(p.getProperty("tileRows"));
        source.rows = Math.max(1, source.columns / 2);
        return source;
    }

    /** The number of patches along each side of the sphere's grid: the panorama's tile columns (1 for a plain image). */
    public int getGridSize() {
        return columns;
    }

    /** The tiles of a level drawn in a mode, to be read. */
    public TileRequest request(final TileLevel level, final RenderMode2 mode) {
        return new TileRequest();
    }

    /** Reads all tiles of a source. */
    public class TileRequest {

        /** Reads the tiles in the background. */
        public java.util.concurrent.CompletableFuture<Void> load() {
            return java.util.concurrent.CompletableFuture.runAsync(() -> {
                for (int row = 0; row < rows; row++) {
                    for (int column = 0; column < columns; column++) {
                        tile(row, column);
                    }
                }
            });
        }
    }

    /** The tile of the tiler's row and column (row 0, column 0 is the bottom right of the panorama); null if unreadable. */
    private BufferedImage tile(final int row, final int column) {
        final java.nio.file.Path file = PanoramaView.tilePath(row, column, tiles, "", "_", name, ImageKind.TILE);
        return loaded.computeIfAbsent(file, f -> {
            try {
                return javax.imageio.ImageIO.read(f.toFile());
            } catch (java.io.IOException e) {
                Log.logger.error(Log.stackTrace(e));
                return null;
            }
        });
    }

    /**
     * The part of the panorama on the sphere's patch at column x (of {@link #getGridSize()} from the left) and row y (of
     * as many from the top); null when its tile cannot be read.
     */
    public BufferedImage patch(final int x, final int y) {
        final int grid = getGridSize();
        if (tiles == null) {
            final int w = image.getWidth() / grid, h = image.getHeight() / grid;
            return copy(image.getSubimage(x * w, y * h, w, h));
        }
        final int row = y * rows / grid;
        final BufferedImage tile = tile(rows - 1 - row, columns - 1 - x);
        if (tile == null) return null;
        final int h = tile.getHeight() * rows / grid;
        return copy(tile.getSubimage(0, y * rows * tile.getHeight() / grid - row * tile.getHeight(), tile.getWidth(), h));
    }

    /** The part as an image of its own: a texture made of a sub-image reads its parent's pixels from the top. */
    private static BufferedImage copy(final BufferedImage part) {
        final BufferedImage copy = new BufferedImage(part.getWidth(), part.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(part, 0, 0, null);
        return copy;
    }
}
