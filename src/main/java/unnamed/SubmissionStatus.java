package unnamed;

/** The outcome of a submission, and the states a submitted document's validation passes through. */
public enum SubmissionStatus {
    /**
     * The first four are outcomes; the IN and OUT states track validation.
     */
    FILEOK,
    FAILED,
    CANCELED,
    REMOVED,
    INPENDING,
    INREFUSED,
    INVALIDATED,
    OUTPENDING,
    OUTREFUSED,
    OUTVALIDATED
}
