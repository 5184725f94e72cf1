package unnamed;

/** What a step of the rule-script parser did with the current token. */
public enum ParseResult {
    SUCCESS,
    FAILED,
    UNHANDLED,
    STEP_IN
}
