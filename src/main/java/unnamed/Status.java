package unnamed;

/** How a detection stage stands: running, or ended with or without a result. */
public enum Status {
    ONGOING,
    DONE_SUCCESS,
    DONE_FAIL
}
