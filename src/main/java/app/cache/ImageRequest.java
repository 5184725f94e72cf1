package app.cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/** A request for an image file, read when asked for. */
public class ImageRequest implements cache.CacheRequest<BufferedImage> {
    private final Path file;
    private BufferedImage image;

    public ImageRequest(Path file) {
        this.file = file;
    }

    /** A request for an image held in memory (no file). */
    public ImageRequest(BufferedImage image) {
        this((Path) null);
        this.image = image;
    }

    /** The image file; null for an image held in memory. */
    public Path getPath() {
        return file;
    }

    /** The image, or null when the file cannot be read as one. */
    public BufferedImage getImage() {
        if (image != null) {
            return image;
        }
        try {
            return ImageIO.read(file.toFile());
        } catch (IOException e) {
            return null;
        }
    }
}
