package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.jogamp.vecmath.Point2i;

/** A marker on an image shown by an {@link ImageCanvasBase}: a point in the image's pixels. */
public class ImageNode {

    private final BufferedImage image;
    private final Point2i position = new Point2i();

    public ImageNode(final BufferedImage image) {
        this.image = image;
    }

    public void setPosition(final Point2i position) {
        this.position.set(position);
    }

    public Point2i getPosition() {
        return new Point2i(position);
    }

    /** Draws the marker, a vertical line through the point with a ring on it, in panel coordinates. */
    void paint(final Graphics2D g, final AffineTransform view) {
        final Point2D p = view.transform(new Point2D.Double(position.x, position.y), null);
        final Point2D top = view.transform(new Point2D.Double(position.x, 0), null);
        final Point2D bottom = view.transform(new Point2D.Double(position.x, image.getHeight()), null);
        g.setColor(Color.RED);
        g.drawLine((int) top.getX(), (int) top.getY(), (int) bottom.getX(), (int) bottom.getY());
        g.drawOval((int) p.getX() - 6, (int) p.getY() - 6, 12, 12);
    }
}
