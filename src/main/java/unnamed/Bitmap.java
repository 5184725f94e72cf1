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

    public Bitmap(final Bitmap origin) {
        this(origin.reader, origin.projection);
    }

    /**
     * Writes the image into the stream: a header of 7 bytes (projection as a short, the format byte 1 for PNG, the
     * length of the PNG data as an int), then the PNG data.
     *
     * @return the size of the header written, 7; 0 when there is no image to write
     */
    public int write(final java.io.DataOutputStream output) throws java.io.IOException {
        final BufferedImage image = reader == null ? null : reader.getImage();
        final java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        if (image == null || !javax.imageio.ImageIO.write(image, "png", png)) return 0;
        output.writeShort(projection == null ? -1 : projection.ordinal());
        output.writeByte(1);
        output.writeInt(png.size());
        png.writeTo(output);
        return Short.BYTES + Byte.BYTES + Integer.BYTES;
    }

    /** The image that {@link #write} wrote into the stream. */
    public static Bitmap read(final DataSource2 input) throws java.io.IOException {
        final int projection = input.readShort();
        final int format = input.readByte();
        if (format != 1) throw new java.io.IOException("unknown image format " + format);
        final byte[] data = new byte[input.readInt()];
        input.readFully(data);
        final BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        if (image == null) throw new java.io.IOException("unreadable image data");
        return new Bitmap(new ImageReader2(image), projection < 0 ? null : Projection.values()[projection]);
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
