package unnamed;

import java.awt.Shape;

/** A rectangle drawn on the image editor's image, spanned by two clicks. */
public class RectangleAnnotation extends Annotation {

    public RectangleAnnotation(final ImageEditDialog dialog) {
        super(dialog);
    }

    @Override
    public ToolType getType() {
        return ToolType.RECTANGLES;
    }

    @Override
    protected Shape getOutline() {
        return start == null ? null : frame();
    }
}
