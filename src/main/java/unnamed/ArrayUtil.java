package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Matrix4f;

/** Transform helpers: inverse and product of 4x4 matrices. */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /** Writes the matrix's 16 values row by row to the stream (a sampled path); a write error is logged. */
    public static void write(final Matrix4f matrix, final DataOutputStream out, final String format,
            final String name) {
        try {
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 4; column++) {
                    out.writeFloat(matrix.getElement(row, column));
                }
            }
        } catch (final IOException e) {
            Log.logger.error("Cannot write the matrix " + name + ": " + Log.stackTrace(e));
        }
    }

    /** Reads a matrix as write wrote it: 16 values row by row (the flag is false in every caller). */
    public static Matrix4f readMatrix(final java.io.DataInputStream in, final boolean flag) throws IOException {
        final Matrix4f matrix = new Matrix4f();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix.setElement(row, column, in.readFloat());
            }
        }
        return matrix;
    }

    /**
     * A placement: moved to the position plus the offset, turned by the angle (radians) about the vertical axis
     * through the pivot, and scaled about the pivot.
     */
    public static Matrix4d createTransform(final double x, final double y, final double z, final double angle,
            final double pivotX, final double pivotY, final double pivotZ, final float offsetX, final float offsetY,
            final float offsetZ, final double scaleX, final double scaleY, final double scaleZ) {
        final Matrix4d m = new Matrix4d();
        m.setIdentity();
        m.setTranslation(new org.jogamp.vecmath.Vector3d(x + offsetX + pivotX, y + offsetY + pivotY,
                z + offsetZ + pivotZ));
        final Matrix4d turn = new Matrix4d();
        turn.rotY(angle);
        m.mul(turn);
        final Matrix4d scale = new Matrix4d();
        scale.setIdentity();
        scale.setElement(0, 0, scaleX);
        scale.setElement(1, 1, scaleY);
        scale.setElement(2, 2, scaleZ);
        m.mul(scale);
        final Matrix4d back = new Matrix4d();
        back.setIdentity();
        back.setTranslation(new org.jogamp.vecmath.Vector3d(-pivotX, -pivotY, -pivotZ));
        m.mul(back);
        return m;
    }

    /** The identity matrix. */
    /** The rotation of the matrix as angles about x, y and z in radians (applied x first, then y, then z). */
    public static double[] toAngles(final Matrix4d m) {
        return new double[] { Math.atan2(m.m21, m.m22), Math.asin(Math.max(-1, Math.min(1, -m.m20))),
                Math.atan2(m.m10, m.m00) };
    }

    public static Matrix4d identity() {
        final Matrix4d matrix = new Matrix4d();
        matrix.setIdentity();
        return matrix;
    }

    /** Puts the matrix's translation into the point; leaves it when there is no matrix. */
    public static void getTranslation(final org.jogamp.vecmath.Point3d point, final Matrix4d matrix) {
        if (matrix != null) {
            point.set(matrix.m03, matrix.m13, matrix.m23);
        }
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

    /** The transform with the axes as its columns and the origin as its translation. */
    public static Matrix4d toMatrix(final org.jogamp.vecmath.Vector3d x, final org.jogamp.vecmath.Vector3d y,
            final org.jogamp.vecmath.Vector3d z, final org.jogamp.vecmath.Point3d origin) {
        return new Matrix4d(x.x, y.x, z.x, origin.x, x.y, y.y, z.y, origin.y, x.z, y.z, z.z, origin.z, 0, 0, 0, 1);
    }

    /** Turns the matrix by the angle (radians) about the x axis: m = m * rotX(angle). */
    public static void rotate(final Matrix4d matrix, final double angle) {
        final Matrix4d turn = new Matrix4d();
        turn.rotX(angle);
        matrix.mul(turn);
    }
}
