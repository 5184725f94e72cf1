package unnamed;

/** How moving the settings folder to a new place ended. */
public enum MigrationResult {
    SUCCESS,
    FAILED
}
