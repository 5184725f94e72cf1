package unnamed;

import org.jogamp.vecmath.Point3d;

/** Follows a direction tool's picking: its target, the first point, the dragged end, and the end of the picking. */
public interface ToolListener {

    void setTarget(TargetHandle target);

    /**
     * The first picked point; notifyDrag then reports the dragged end.
     */
    void notifyPoint(Point3d point);

    void notifyDrag(Point3d point);

    void clear();
}
