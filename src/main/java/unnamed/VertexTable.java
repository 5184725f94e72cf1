package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** A shape's outline vertices (local units), read and set by position. */
public class VertexTable {
    private final List<Point3f> points = new ArrayList<>();

    /** Copies of the vertices (transformed when a transform is given); key names the column ("position"). */
    public List<Point3f> getPoints(final String key, final Matrix4f transform) {
        final List<Point3f> result = new ArrayList<>();
        for (final Point3f p : points) {
            final Point3f copy = new Point3f(p);
            if (transform != null) {
                transform.transform(copy);
            }
            result.add(copy);
        }
        return result;
    }

    public void setPoints(final List<Point3f> vertices) {
        points.clear();
        for (final Point3f p : vertices) {
            points.add(new Point3f(p));
        }
    }

    public int size() {
        return points.size();
    }

    /** Sets the vertex's value (its position when a point is given); null leaves it. */
    public void setValue(final int index, final String key, final Point3f value, final Object unit, final Object source) {
        if (value != null && index >= 0 && index < points.size()) {
            points.get(index).set(value);
        }
    }

    /** Moves the vertex to a scene point (brought into local units by toLocal); not when locked. */
    public void moveVertex(final int index, final Point3d scenePoint, final Matrix4f toScene, final Matrix4f toLocal, final boolean locked,
            final boolean rectangular, final boolean editable, final FrameSet plane) {
        if (locked || !editable || index < 0 || index >= points.size()) {
            return;
        }
        final Point3f p = new Point3f(scenePoint);
        if (toLocal != null) {
            toLocal.transform(p);
        }
        points.get(index).set(p);
    }
}
