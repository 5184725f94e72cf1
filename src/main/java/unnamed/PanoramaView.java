package unnamed;

import java.awt.Dimension;
import java.nio.file.Path;

/** How a tiled panorama is laid out: its sizes, tile rows and overlap, angle and rotation, and its files' names. */
public class PanoramaView {

    private Dimension size;
    private Dimension sourceSize;
    private int tileRows;
    private int overlap;
    private double angle;
    private int rotation;
    private String format;

    public void setSize(final Dimension size) {
        this.size = size;
    }

    public void setSourceSize(final Dimension sourceSize) {
        this.sourceSize = sourceSize;
    }

    public void setTileRows(final int tileRows) {
        this.tileRows = tileRows;
    }

    public void setOverlap(final int overlap) {
        this.overlap = overlap;
    }

    public void setAngle(final double angle) {
        this.angle = angle;
    }

    public void setRotation(final int rotation) {
        this.rotation = rotation;
    }

    public void setFormat(final String format) {
        this.format = format;
    }

    /** The file name of the panorama's image of the kind (no extension): the UHD image gets "_uhd" when marked. */
    public static String fileName(final ImageKind kind, final String name, final boolean marked) {
        return marked ? name + "_" + kind.name().toLowerCase() : name;
    }

    /** The JPG file of the tile at the row and column, in the folder. */
    public static Path tilePath(final int row, final int column, final Path folder, final String prefix, final String suffix,
            final String name, final ImageKind kind) {
        return folder.resolve((prefix == null ? "" : prefix) + name + suffix + row + suffix + column + ".jpg");
    }
}
