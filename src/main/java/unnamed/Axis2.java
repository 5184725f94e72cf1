package unnamed;

import org.jogamp.vecmath.Matrix4d;

/** Axis conventions of model files. */
public final class Axis2 {

    /** From a Z-up model to the Y-up scene: a quarter turn about X, (x, y, z) to (x, z, -y). */
    public static final Matrix4d TRANSFORM = new Matrix4d(1, 0, 0, 0, 0, 0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1);

    private Axis2() {
    }

    /** The transform of a Z-up model in the Y-up scene. */
    public static Matrix4d convert(final Matrix4d matrix) {
        return ArrayUtil.multiply(TRANSFORM, matrix);
    }
}
