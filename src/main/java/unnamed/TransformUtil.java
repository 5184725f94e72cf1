package unnamed;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/** Products of transforms. */
public final class TransformUtil {

    private TransformUtil() {
    }

    /** The product of the matrices (Matrix4d or Matrix4f; null ones skipped), the first applied last. */
    public static Matrix4d combine(final Object[] matrices) {
        final Matrix4d result = ArrayUtil.identity();
        for (final Object matrix : matrices) {
            if (matrix instanceof Matrix4d) {
                result.mul((Matrix4d) matrix);
            } else if (matrix instanceof Matrix4f) {
                result.mul(new Matrix4d((Matrix4f) matrix));
            }
        }
        return result;
    }

    /** The product of the transforms, the first applied last. */
    public static Matrix4d multiply(final Matrix4d[] matrices) {
        return combine(matrices);
    }
}
