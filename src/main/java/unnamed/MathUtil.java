package unnamed;

import org.jogamp.vecmath.Vector3f;

/** Vector helpers. */
public final class MathUtil {

    private MathUtil() {
    }

    /** The cross product a × b. */
    public static Vector3f cross(final Vector3f a, final Vector3f b) {
        final Vector3f result = new Vector3f();
        result.cross(a, b);
        return result;
    }
}
