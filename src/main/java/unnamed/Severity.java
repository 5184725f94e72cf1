package unnamed;

/** The severity of a reported message. */
public enum Severity {
    INFO,
    ERROR
}
