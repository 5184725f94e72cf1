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

    /** Clears the components of a direction that are only rounding noise (below a billionth of its length). */
    public static void constrain(final org.jogamp.vecmath.Vector3d direction) {
        final double limit = direction.length() * 1e-9;
        direction.x = Math.abs(direction.x) < limit ? 0 : direction.x;
        direction.y = Math.abs(direction.y) < limit ? 0 : direction.y;
        direction.z = Math.abs(direction.z) < limit ? 0 : direction.z;
    }

    /** The point moved by the transform (a copy of it without one). */
    public static org.jogamp.vecmath.Point3d transform(final org.jogamp.vecmath.Point3d point, final Matrix4d transform) {
        final org.jogamp.vecmath.Point3d result = new org.jogamp.vecmath.Point3d(point);
        if (transform != null) {
            transform.transform(result);
        }
        return result;
    }

    /** The matrix as text: its rows (or its columns when not byRows), or only its upper three rows when not full. */
    public static String format(final org.jogamp.vecmath.Matrix4f matrix, final boolean byRows, final boolean full) {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < (full ? 4 : 3); i++) {
            for (int j = 0; j < 4; j++) {
                text.append(i + j == 0 ? "" : " ").append(byRows ? matrix.getElement(i, j) : matrix.getElement(j, i));
            }
        }
        return text.toString();
    }
}
