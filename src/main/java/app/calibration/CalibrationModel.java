package app.calibration;

/** The lens models of the calibrated camera. */
public enum CalibrationModel {
    FISHEYE
}
