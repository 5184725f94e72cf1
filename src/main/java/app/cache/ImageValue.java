package app.cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import unnamed.Log;

/** A cached image, read from its source when first asked for. */
public class ImageValue extends Lookup2<BufferedImage> {

    private final ImageSource source;
    private BufferedImage image;

    public ImageValue(final ImageSource source) {
        this.source = source;
    }

    /** The image as used by the given user (marks it used). */
    public ImageValue using(final Resource<?> user) {
        touch();
        return this;
    }

    @Override
    public synchronized BufferedImage fetch() throws IOException {
        touch();
        if (image == null) {
            try (InputStream in = source.openStream()) {
                image = ImageIO.read(in);
            }
            if (image == null) {
                throw new IOException("Not a readable image: " + source);
            }
        }
        return image;
    }

    public BufferedImage toImage() throws IOException {
        return fetch();
    }

    /** The image, or null when it cannot be read. */
    public BufferedImage toBufferedImage() {
        try {
            return fetch();
        } catch (IOException e) {
            Log.logger.warn("Cannot read image: " + e.getMessage());
            return null;
        }
    }

    @Override
    public String toString() {
        return "ImageValue " + source;
    }
}
