package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jogamp.vecmath.Point3f;

/** Shared static helpers. */
public final class Utils {

    private Utils() {
    }

    /** The image at the URL as a square icon of the given size, or null when it cannot be read. */
    public static ImageIcon loadIcon(final URL url, final int size) {
        try {
            final BufferedImage image = ImageIO.read(url);
            if (image == null) {
                Log.logger.warn("Not a readable image: " + url);
                return null;
            }
            return new ImageIcon(ImageWriter.scale(image, size, size));
        } catch (IOException e) {
            Log.logger.warn("Cannot read image " + url + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The point relative to the reference, each coordinate in the display setting's unit and decimals, separated by
     * spaces: "1.250 m 0.500 m 2.000 m".
     */
    public static String formatPoint(final Point3f point, final Point3f reference, final Unit unit) {
        final Point3f relative = new Point3f(point);
        relative.sub(reference);
        return unit.format(new Quantity<>(LengthUnit.PIVOT, relative.x), true) + " "
                + unit.format(new Quantity<>(LengthUnit.PIVOT, relative.y), true) + " "
                + unit.format(new Quantity<>(LengthUnit.PIVOT, relative.z), true);
    }

    /** The obfuscated build's flow flags: none are set, so callers keep their normal path. */
    public static int[] getFlags() {
        return null;
    }
}
