package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Reads and writes image files. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The image of the file; null, noted in the log, when it cannot be read. */
    public static BufferedImage readImage(final File file) {
        try {
            final BufferedImage image = ImageIO.read(file);
            if (image == null) {
                Log.logger.error("Not an image: " + file);
            }
            return image;
        } catch (IOException e) {
            Log.logger.error("Cannot read " + file + ": " + e.getMessage());
            return null;
        }
    }

    /** Writes the image to the file in the format; a failure is noted in the log. */
    public static void writeImage(final BufferedImage image, final File file, final ImageFormat format) {
        try {
            if (!ImageIO.write(image, format.name().toLowerCase(java.util.Locale.ROOT), file)) {
                Log.logger.error("No writer for " + format + ": " + file);
            }
        } catch (IOException e) {
            Log.logger.error("Cannot write " + file + ": " + e.getMessage());
        }
    }

    public static void writeImage(final BufferedImage image, final String file, final ImageFormat format) {
        writeImage(image, new File(file), format);
    }
}
