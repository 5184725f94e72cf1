package unnamed;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

/** An arrow drawn on the image editor's image from the first click to the second, its head at the second. */
public class ArrowAnnotation extends Annotation {

    public ArrowAnnotation(final ImageEditDialog dialog) {
        super(dialog);
    }

    @Override
    public ToolType getType() {
        return ToolType.ARROWS;
    }

    @Override
    protected Shape getOutline() {
        if (start == null) {
            return null;
        }
        final Path2D.Double arrow = new Path2D.Double(new Line2D.Double(start, end));
        final double angle = Math.atan2(end.getY() - start.getY(), end.getX() - start.getX());
        final double head = 4 * lineWidth + 6;
        for (final double side : new double[] {-Math.PI / 6, Math.PI / 6}) {
            arrow.moveTo(end.getX(), end.getY());
            arrow.lineTo(end.getX() - head * Math.cos(angle + side), end.getY() - head * Math.sin(angle + side));
        }
        return arrow;
    }
}
