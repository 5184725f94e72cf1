package unnamed;

/** How an image import or projection ended. */
public enum ResultCode {
    /**
     * Declared first, SUCCESS has ordinal 0; the rest name other endings.
     */
    SUCCESS,
    UNKNOWN,
    VOLUME_PARAMS,
    OCL_NOT_READY,
    PROJECTION,
    UNPREPARED,
    ABORT,
    SKIPPED,
    DL_BUFFERS
}
