package app.calibration;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

/** One pose of the pose file: the reference pose (rotation, row by row, and position) a camera frame was taken at. */
public class CalibrationEntry {

    private final int reference;
    private final int camera;
    private final double[] rotation;
    private final double[] position;

    public CalibrationEntry(final int reference, final int camera, final double[] rotation, final double[] position) {
        this.reference = reference;
        this.camera = camera;
        // The arrays are stored as given, not copied, so changing them later changes every
        // transform made after.
        this.rotation = rotation;
        this.position = position;
    }

    /** The pose as a transform from the camera's coordinates to the pose file's. */
    public Matrix4d getTransform() {
        // Rotation needs nine values row by row and position three; scale 1.0 keeps the rotation
        // unscaled.
        return new Matrix4d(new Matrix3d(rotation), new Vector3d(position), 1.0);
    }
}
