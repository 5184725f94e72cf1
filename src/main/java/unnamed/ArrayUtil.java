package unnamed;

import org.jogamp.vecmath.Matrix4d;

/** Transform helpers: inverse and product of 4x4 matrices. */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** The inverse of the matrix, as a new matrix. */
    public static Matrix4d invert(final Matrix4d matrix) {
        final Matrix4d inverse = new Matrix4d(matrix);
        inverse.invert();
        return inverse;
    }

    /** The product of the matrices, left to right, as a new matrix (the identity for none). */
    public static Matrix4d multiply(final Matrix4d... matrices) {
        final Matrix4d product = new Matrix4d();
        product.setIdentity();
        for (final Matrix4d matrix : matrices) {
            product.mul(matrix);
        }
        return product;
    }
}
