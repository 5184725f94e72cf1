package unnamed;

import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

/** A copy of a sample point that can be moved into another project's coordinates. */
public class TransformedSample extends DockItem {

    public TransformedSample(final Point3f position, final Color3f color) {
        super(position, color);
    }

    /** A copy of the point. */
    public static TransformedSample wrap(final DockItem point) {
        return new TransformedSample(new Point3f(point.getPosition()), point.getColor());
    }

    /** Moves the point by the matrix. */
    public void applyTransform(final Matrix4d matrix) {
        final Point3d p = new Point3d(getPosition());
        matrix.transform(p);
        getPosition().set(p);
    }
}
