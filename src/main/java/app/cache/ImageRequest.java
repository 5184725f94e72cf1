package app.cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/** A request for an image file, read when asked for. */
public class ImageRequest {
    private final Path file;

    public ImageRequest(Path file) {
        this.file = file;
    }

    /** The image, or null when the file cannot be read as one. */
    public BufferedImage getImage() {
        try {
            return ImageIO.read(file.toFile());
        } catch (IOException e) {
            return null;
        }
    }
}
