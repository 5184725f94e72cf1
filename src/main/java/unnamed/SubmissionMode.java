package unnamed;

/** How documents are submitted: plainly, with optional validation, or always for validation. */
public enum SubmissionMode {
    DEFAULT,
    VALIDATION,
    MANDATORYVALIDATION
}
