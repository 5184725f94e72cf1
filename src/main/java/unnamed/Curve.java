package unnamed;

import java.util.List;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3d;

/** A measured curve: its knots and tangents, by part name, optionally transformed. */
public interface Curve {
    List<Point3f> getPoints(String part, Matrix4f transform);

    Vector3d getTangent(String part, int index, Matrix4f transform);
}
