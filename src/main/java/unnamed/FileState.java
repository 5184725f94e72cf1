package unnamed;

/** The state of a submission file: ready, or waiting for validation. */
public enum FileState {
    READY,
    PENDING
}
