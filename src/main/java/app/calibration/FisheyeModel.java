package app.calibration;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfPoint2f;

/** A camera's lens: its camera matrix and distortion coefficients in a lens model. */
public class FisheyeModel {

    private final Mat cameraMatrix;
    private final MatOfFloat distortion;
    private final CalibrationModel model;

    public FisheyeModel(final Mat cameraMatrix, final MatOfFloat distortion, final CalibrationModel model) {
        this.cameraMatrix = cameraMatrix;
        this.distortion = distortion;
        this.model = model;
    }

    /** The focal length in pixels. */
    public double getFocalLength() {
        return cameraMatrix.get(0, 0)[0];
    }

    /** The pixels as points of the normalized image plane (x/z, y/z), the lens distortion taken out. */
    public MatOfPoint2f undistort(final MatOfPoint2f pixels) {
        final MatOfPoint2f normalized = new MatOfPoint2f();
        Calib3d.fisheye_undistortPoints(pixels, normalized, cameraMatrix, distortion);
        return normalized;
    }
}
