package unnamed;

/** The validation state written into a submitted document's status. */
public enum ValidationState {
    Pending,
    Validated
}
