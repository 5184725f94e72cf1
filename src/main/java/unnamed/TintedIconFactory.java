package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/** Icons drawn in one colour: an SVG or raster image at a size, its shape filled with the tint. */
public final class TintedIconFactory {

    private TintedIconFactory() {
    }

    /** The image at the URL as a square icon of the given size, tinted when a tint is given; null when it cannot be read. */
    public static ImageIcon create(final URL url, final int size, final Color tint) {
        if (url == null) {
            return null;
        }
        BufferedImage image;
        if (url.getPath().toLowerCase().endsWith(".svg")) {
            image = SvgRenderer.renderUrlSquare(url, size);
        } else {
            try {
                final BufferedImage read = ImageIO.read(url);
                image = read == null ? null : ImageWriter.scale(read, size, size);
            } catch (IOException e) {
                Log.logger.warn("Cannot read image " + url + ": " + e.getMessage());
                image = null;
            }
        }
        if (image == null) {
            return null;
        }
        if (tint != null) {
            final int rgb = tint.getRGB() & 0xFFFFFF;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    image.setRGB(x, y, image.getRGB(x, y) & 0xFF000000 | rgb);
                }
            }
        }
        return new ImageIcon(image);
    }
}
