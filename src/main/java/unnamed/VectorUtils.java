package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Builds the placement matrix of the placement dialog. */
public final class VectorUtils {

    private VectorUtils() {
    }

    /**
     * The placement: scaled by the scale components, then moved by the offset and the position; a relative offset
     * counts from the model's current position.
     */
    public static Matrix4d buildMatrix(final boolean relative, final Point3d current, final Vector3d offset,
            final Vector3d position, final Vector3d scale, final ExportContext context, final Item target,
            final Item source) {
        final Matrix4d matrix = new Matrix4d();
        matrix.setIdentity();
        matrix.m00 = scale.x;
        matrix.m11 = scale.y;
        matrix.m22 = scale.z;
        final Vector3d translation = new Vector3d(offset);
        translation.add(position);
        if (relative) {
            translation.add(current);
        }
        matrix.setTranslation(translation);
        return matrix;
    }
}
