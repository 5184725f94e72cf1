/*
 * Paints an image scaled evenly to fit inside the panel's insets and centred, then a status line
 * with the RGB and coordinates of the pixel under the mouse. The panel listens to its own mouse
 * events and repaints on move, drag, enter and exit, so the status line follows the cursor.
 * getViewTransform is the one image-to-panel mapping: update uses it forward to draw and inverted
 * to find the pixel under the mouse.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel that shows an image scaled to fit and centred; under the mouse it shows the pixel's colour and coordinates
 * after their descriptions.
 */
public class PreviewPanel extends JPanel implements MouseListener, MouseMotionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Transient because BufferedImage is not serializable. When it is null, update paints only the
     * background.
     */
    private transient BufferedImage image;
    private final String colorDesc;
    private final String coordDesc;

    public PreviewPanel(final BufferedImage image, final String colorDesc, final String coordDesc) {
        this.image = image;
        this.colorDesc = colorDesc;
        this.coordDesc = coordDesc;
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /** Shows another image, or none. */
    public void setImage(final BufferedImage image) {
        this.image = image;
        repaint();
    }

    /** The transform from image to panel coordinates: scaled to fit inside the borders, centred. */
    public AffineTransform getViewTransform() {
        final java.awt.Insets in = getInsets();
        // The area is clamped to at least 1 so that a panel not yet laid out still gives a nonzero
        // scale and an invertible transform.
        final double w = Math.max(1, getWidth() - in.left - in.right);
        final double h = Math.max(1, getHeight() - in.top - in.bottom);
        // The smaller ratio keeps the whole image visible: a 400x200 image in a 200x200 area gets
        // scale 0.5, and the translation leaves (200-100)/2 = 50 pixels above and below it.
        final double scale = Math.min(w / image.getWidth(), h / image.getHeight());
        final AffineTransform transform = new AffineTransform();
        transform.translate(in.left + (w - scale * image.getWidth()) / 2, in.top + (h - scale * image.getHeight()) / 2);
        transform.scale(scale, scale);
        return transform;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // Painting goes through update, which clears the background itself before drawing.
        update(g);
    }

    /** Paints the image, and the colour and coordinates of the pixel under the mouse. */
    @Override
    public void update(final Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image == null) {
            return;
        }
        final AffineTransform view = getViewTransform();
        ((java.awt.Graphics2D) g).drawImage(image, view, null);
        // This is null when the mouse is outside the panel, so the status line vanishes on exit.
        final Point mouse = getMousePosition();
        if (mouse == null) {
            return;
        }
        try {
            final Point2D p = view.inverseTransform(mouse, null);
            // The casts truncate toward zero, so a point just left of or above the image, such as
            // -0.5, still reads as pixel 0. The range check rejects the rest.
            final int x = (int) p.getX();
            final int y = (int) p.getY();
            if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
                final Color c = new Color(image.getRGB(x, y));
                g.setColor(Color.BLACK);
                // The status line is drawn 2 pixels in from the left inset and 4 pixels above the
                // bottom inset.
                g.drawString(colorDesc + " " + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "  " + coordDesc + " "
                        + x + "," + y, getInsets().left + 2, getHeight() - getInsets().bottom - 4);
            }
        } catch (NoninvertibleTransformException e) {
            Log.logger.error(e);
        }
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
        repaint();
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        repaint();
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        // A click takes keyboard focus; the other handlers only repaint.
        requestFocusInWindow();
    }

    @Override
    public void mousePressed(final MouseEvent e) {
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        repaint();
    }

    @Override
    public void mouseExited(final MouseEvent e) {
        repaint();
    }
}
