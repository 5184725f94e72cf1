package unnamed;

import org.jogamp.vecmath.Vector3d;

/** Waypoint coordinates between the form's fields and the route. */
public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    public static Vector3d fromValues(final double x, final double y, final double z) {
        return new Vector3d(x, y, z);
    }

    public static Vector3d toVector(final double x, final double y, final double z) {
        return new Vector3d(x, y, z);
    }
}
