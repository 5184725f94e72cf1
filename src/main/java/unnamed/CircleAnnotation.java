package unnamed;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/** An ellipse drawn on the image editor's image, framed by two clicks. */
public class CircleAnnotation extends Annotation {

    public CircleAnnotation(final ImageEditDialog dialog) {
        super(dialog);
    }

    @Override
    public ToolType getType() {
        return ToolType.CIRCLES;
    }

    @Override
    protected Shape getOutline() {
        return start == null ? null : new Ellipse2D.Double(frame().getX(), frame().getY(), frame().getWidth(), frame().getHeight());
    }
}
