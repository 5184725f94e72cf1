package unnamed;

import java.awt.image.BufferedImage;

/** An image of a view node: the reader of its file and how it was taken ({@link Projection}). */
public class Bitmap {

    private final ImageReader2 reader;
    private final Projection projection;

    public Bitmap(final ImageReader2 reader, final Projection projection) {
        this.reader = reader;
        this.projection = projection;
    }

    public ImageReader2 getReader() {
        return reader;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Whether the image holds the six faces of a cube side by side. */
    public boolean isCube() {
        final BufferedImage image = reader.getImage();
        return image != null && image.getWidth() == 6 * image.getHeight();
    }

    /** Whether the image's pixels are there: its file is read. */
    public boolean hasData() {
        return reader.isReady();
    }
}
