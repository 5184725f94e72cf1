package unnamed;

import org.jogamp.vecmath.Point3d;

/** Points that follow a shape's edited control points. */
public interface PointModel {
    void setPoint(int index, Point3d point);
}
