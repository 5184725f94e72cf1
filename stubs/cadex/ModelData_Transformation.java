// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): a placement (a 4x4 matrix); the no-argument one is the identity.
package cadex;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

public class ModelData_Transformation {

    private final Matrix4d matrix = new Matrix4d();

    public ModelData_Transformation() {
        matrix.setIdentity();
    }

    /** A translation. */
    public ModelData_Transformation(double x, double y, double z) {
        this();
        matrix.setTranslation(new Vector3d(x, y, z));
    }

    /** The product this * other: the other transformation, then this one. */
    public ModelData_Transformation Multiplied(ModelData_Transformation other) {
        ModelData_Transformation result = new ModelData_Transformation();
        result.matrix.mul(matrix, other.matrix);
        return result;
    }

    /** The matrix's element in the row and column (0 to 3). */
    public double Data(int row, int column) {
        return matrix.getElement(row, column);
    }
}
