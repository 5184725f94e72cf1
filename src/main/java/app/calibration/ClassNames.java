package app.calibration;

/** The kinds of image features the calibration detects and matches. */
public enum ClassNames {
    SIFT
}
