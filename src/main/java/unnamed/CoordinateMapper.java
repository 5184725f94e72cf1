package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/** Maps points and directions from one project's coordinates into another's. */
public final class CoordinateMapper {

    private CoordinateMapper() {
    }

    /**
     * The matrix from the first project's coordinates to the second's; null when none is needed (projects place their
     * points in the scene's coordinates: see ExportContext.toPoint).
     */
    public static Matrix4d matrixFor(final ExportContext from, final ExportContext to) {
        return null;
    }

    /** The point in the second project's coordinates; null for none. */
    public static Point3d resolve(final Point3d point, final ExportContext from, final ExportContext to) {
        if (point == null) {
            return null;
        }
        final Point3d mapped = new Point3d(point);
        final Matrix4d matrix = matrixFor(from, to);
        if (matrix != null) {
            matrix.transform(mapped);
        }
        return mapped;
    }

    /** The origin of the placement in the second project's coordinates; null for none. */
    public static Point3d resolve(final Matrix4d placement, final ExportContext from, final ExportContext to) {
        if (placement == null) {
            return null;
        }
        final Vector3d origin = new Vector3d();
        placement.get(origin);
        return resolve(new Point3d(origin), from, to);
    }

    /** The direction in the second project's coordinates; null for none. */
    public static Vector3d resolve(final Vector3d direction, final ExportContext from, final ExportContext to) {
        if (direction == null) {
            return null;
        }
        final Vector3d mapped = new Vector3d(direction);
        final Matrix4d matrix = matrixFor(from, to);
        if (matrix != null) {
            matrix.transform(mapped);
        }
        return mapped;
    }
}
