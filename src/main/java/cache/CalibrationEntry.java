package cache;

/** The camera calibration a projection was made with. */
public enum CalibrationEntry {
    UNDEFINED
}
