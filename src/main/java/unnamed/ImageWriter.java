package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Image helpers. */
public final class ImageWriter {

    private ImageWriter() {
    }

    /** The image at the URL, or null when there is none. */
    public static BufferedImage loadImage(final java.net.URL url) {
        try {
            return url == null ? null : ImageIO.read(url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The image in the file at the path, or null when the file holds no readable image. */
    public static BufferedImage read(final String path) {
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The image read from the stream, or null when it holds no readable image. */
    public static BufferedImage read(final java.io.InputStream in) throws IOException {
        return ImageIO.read(in);
    }

    /** A copy of the image as packed ARGB ints. */
    public static BufferedImage convert(final BufferedImage image) {
        return scale(image, image.getWidth(), image.getHeight());
    }

    /** Writes the image to the file at the path in the format. */
    public static void write(final BufferedImage image, final String path, final ImageFormat format) {
        try {
            ImageIO.write(image, format.name().toLowerCase(java.util.Locale.ROOT), new File(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the image to the file in the format; false (logged) when it could not be written. */
    public static boolean write(final BufferedImage image, final File file, final ImageFormat format) {
        try {
            return ImageIO.write(image, format.name().toLowerCase(java.util.Locale.ROOT), file);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
    }

    /** The size of the image in the file, read from its header without decoding the pixels. */
    public static Dimension readSize(final File file) {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IllegalArgumentException("not a readable image: " + file);
            }
            final ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new Dimension(reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The image drawn at the given size. */
    public static BufferedImage scale(final Image image, final int width, final int height) {
        final BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    /** The size of a width x height image scaled to fit in the box, keeping its proportions. */
    public static Dimension scaleToFit(final int width, final int height, final Dimension box) {
        final double scale = Math.min(box.width / (double) width, box.height / (double) height);
        return new Dimension((int) Math.round(width * scale), (int) Math.round(height * scale));
    }

    /** The size of the image in the file; null when the file holds no readable image. */
    public static Dimension readDimension(final File file) {
        try {
            return readSize(file);
        } catch (RuntimeException e) {
            Log.logger.debug(Log.stackTrace(e));
            return null;
        }
    }

    /** The region of the image (sharing its pixels). */
    public static BufferedImage crop(final BufferedImage image, final int x, final int y, final int width, final int height) {
        return image.getSubimage(x, y, width, height);
    }

    /** An opaque copy of the image with its own pixels, as JPG files take it. */
    public static BufferedImage copy(final BufferedImage image) {
        final BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = out.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    /** The image drawn opaque at the given size, turned by the angle in degrees about its centre. */
    public static BufferedImage resizeAndRotate(final Image image, final int width, final int height, final int degrees) {
        final BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.rotate(Math.toRadians(degrees), width / 2.0, height / 2.0);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    /** All pixels of the image in its raster's data layout. */
    public static Object getDataElements(final BufferedImage image) {
        return image.getRaster().getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
    }
}
