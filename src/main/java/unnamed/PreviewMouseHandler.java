/*
 * Turns presses and drags on a preview canvas into a marker column and a heading angle. Both
 * events go through moveTo, which writes straight into the owning dialog's imageNode and
 * rotationAngle, and does nothing until the dialog has an imageNode.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.jogamp.vecmath.Point2i;

/**
 * Moves the scan import dialog's marker to where the preview is clicked or dragged: the marked column of the panorama
 * is the scan's heading.
 */
class PreviewMouseHandler extends MouseAdapter {

    final ScanImportDialog owner;
    private final BufferedImage image;

    PreviewMouseHandler(final ScanImportDialog owner, final BufferedImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        moveTo(e);
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        moveTo(e);
    }

    private void moveTo(final MouseEvent e) {
        // Only an ImageCanvasBase has a view transform to invert, so events from any other
        // component are ignored.
        if (owner.imageNode == null || !(e.getComponent() instanceof ImageCanvasBase)) {
            return;
        }
        final ImageCanvasBase canvas = (ImageCanvasBase) e.getComponent();
        try {
            final Point2D p = canvas.getViewTransform().inverseTransform(e.getPoint(), null);
            // The click is clamped to 0..width-1: a click left of the image gives column 0, and
            // one right of it gives the last column.
            final int x = (int) Math.max(0, Math.min(image.getWidth() - 1, p.getX()));
            // The marker keeps to the middle row; only its column carries meaning.
            owner.imageNode.setPosition(new Point2i(x, image.getHeight() / 2));
            // For example, column 900 of a 3600-wide panorama gives 2π·900/3600 = π/2.
            owner.rotationAngle = 2 * Math.PI * x / image.getWidth();
            canvas.repaint();
        } catch (final NoninvertibleTransformException ex) {
            Log.logger.error(ex);
        }
    }
}
