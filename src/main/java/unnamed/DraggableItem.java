package unnamed;

import java.awt.geom.Point2D;

/** An annotation placed with the mouse on the image editor's canvas; points are in image coordinates. */
public interface DraggableItem {

    /** Follows the mouse: the free corner of an annotation being drawn, or the whole annotation being moved. */
    void moveTo(Point2D point);

    /** A click on the canvas: sets the next point of the annotation, or drops the one being moved. */
    void clickAt(Point2D point);
}
