package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An annotation of the image editor ({@link ImageEditDialog}), in image coordinates: the first click sets its start, the
 * mouse drags its end, the second click completes it. A complete annotation picked with a click follows the mouse until
 * the next click.
 */
public abstract class Annotation implements DraggableItem {

    protected final ImageEditDialog dialog;
    protected Color color;
    protected int lineWidth;
    protected Point2D start;
    protected Point2D end;
    protected boolean complete;
    private Point2D grab;

    protected Annotation(final ImageEditDialog dialog) {
        this.dialog = dialog;
        color = dialog.getPrimaryColor();
        lineWidth = dialog.getLineWidth();
    }

    public abstract ToolType getType();

    /** The outline of the annotation in image coordinates, null before its first point. */
    protected abstract Shape getOutline();

    public boolean isComplete() {
        return complete;
    }

    public Color getColor() {
        return color;
    }

    public int getCursorType() {
        return Cursor.CROSSHAIR_CURSOR;
    }

    public boolean isSelectable() {
        return isComplete();
    }

    /** Picks the annotation up to move it with the mouse. */
    public void startEditing() {
        grab = mouseInImage();
    }

    /** Takes the editor's current settings while the annotation is drawn or moved. */
    public void refresh() {
        if (!complete || grab != null) {
            color = dialog.getPrimaryColor();
            lineWidth = dialog.getLineWidth();
        }
    }

    /** Whether the mouse is over the annotation. */
    public boolean isMouseInside() {
        final Point2D mouse = mouseInImage();
        final Shape outline = getOutline();
        if (mouse == null || outline == null) {
            return false;
        }
        final Rectangle2D box = outline.getBounds2D();
        final double margin = lineWidth / 2.0 + 3;
        box.setFrame(box.getX() - margin, box.getY() - margin, box.getWidth() + 2 * margin, box.getHeight() + 2 * margin);
        return box.contains(mouse);
    }

    @Override
    public void moveTo(final Point2D point) {
        if (grab != null) {
            final double dx = point.getX() - grab.getX();
            final double dy = point.getY() - grab.getY();
            start = new Point2D.Double(start.getX() + dx, start.getY() + dy);
            end = new Point2D.Double(end.getX() + dx, end.getY() + dy);
            grab = point;
        } else if (start != null && !complete) {
            end = point;
        }
    }

    @Override
    public void clickAt(final Point2D point) {
        if (grab != null) {
            grab = null;
        } else if (start == null) {
            start = point;
            end = point;
        } else if (!complete) {
            end = point;
            complete = true;
            dialog.selectTool(getType());
        }
    }

    /** Draws the annotation through the view transform (image to screen); highlighted while under the mouse. */
    public void draw(final Graphics g, final AffineTransform view, final boolean highlighted) {
        final Shape outline = getOutline();
        if (outline == null) {
            return;
        }
        final Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(view);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.draw(outline);
        if (highlighted) {
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] {4, 4}, 0));
            g2.draw(outline.getBounds2D());
        }
        g2.dispose();
    }

    /** The mouse position on the canvas in image coordinates, null when the mouse is elsewhere. */
    protected Point2D mouseInImage() {
        final Point mouse = dialog.canvas.getMousePosition();
        if (mouse == null || dialog.transform == null) {
            return null;
        }
        try {
            return dialog.transform.inverseTransform(mouse, null);
        } catch (NoninvertibleTransformException e) {
            return null;
        }
    }

    /** The frame spanned by the start and end points. */
    protected Rectangle2D frame() {
        final Rectangle2D box = new Rectangle2D.Double();
        box.setFrameFromDiagonal(start, end);
        return box;
    }
}
