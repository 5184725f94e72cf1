package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel with a background image.
 *
 */
final class ImagePanel extends JPanel
{
    /**
     * The image to paint as background.
     */
    private final BufferedImage image;

    /**
     * Creates a new panel which will paint the given image.
     */
    ImagePanel(final BufferedImage image)
    {
        this.image = image;
    }

    /**
     * Paints the image scaled to fit the size of this panel.
     */
    @Override
    public void paint(final Graphics g)
    {
        super.paint(g);
        final Dimension size = getSize();
        final Dimension scaledSize = ImageWriter.scaleToFit(image.getWidth(), image.getHeight(), size);
        final int width = image.getWidth();
        final int height = image.getHeight();
        g.drawImage(image, 0, 0, scaledSize.width, scaledSize.height, 0, 0, width, height, Color.black, null);
    }
}
