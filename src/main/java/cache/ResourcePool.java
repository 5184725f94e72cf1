package cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

/** Loads images from files for the import dialogs. */
public class ResourcePool {

    public static final ResourcePool DEFAULT = new ResourcePool();

    /** The image in the file; an empty resource when it cannot be read. */
    public Resource load(final Path path) {
        try {
            return new Resource(ImageIO.read(path.toFile()));
        } catch (final IOException e) {
            return new Resource(null);
        }
    }

    /** A loaded image. */
    public static class Resource {

        private final BufferedImage image;

        public Resource(final BufferedImage image) {
            this.image = image;
        }

        /** The image, null when none was read. */
        public BufferedImage toBufferedImage() {
            return image;
        }
    }
}
