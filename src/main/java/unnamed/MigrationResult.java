package unnamed;

/** How moving the settings folder to a new place ended. */
public enum MigrationResult {
    SUCCESS,
    FAILED,
    /** Nothing was done: the user declined. */
    SKIP
}
