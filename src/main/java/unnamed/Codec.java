/*
 * Converts a 4x4 matrix to and from 16 big-endian doubles in row-major order, so bytes from
 * writeMatrix read back by readMatrix give the same matrix.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Matrix4d;

/** Reads and writes a 4x4 matrix as 16 doubles, row by row. */
public final class Codec {

    private Codec() {
    }

    public static Matrix4d readMatrix(final DataInput in) throws IOException {
        final double[] values = new double[16];
        for (int i = 0; i < 16; i++) {
            // An input that ends before all 16 values throws EOFException.
            values[i] = in.readDouble();
        }
        return new Matrix4d(values);
    }

    /** Returns the bytes written (128). */
    public static int writeMatrix(final DataOutputStream out, final Matrix4d matrix) throws IOException {
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                out.writeDouble(matrix.getElement(row, column));
            }
        }
        // The count is fixed: 16 doubles of 8 bytes each.
        return 128;
    }
}
