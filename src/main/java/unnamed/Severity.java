package unnamed;

/** The severity of a reported message. */
public enum Severity {
    INFO,
    ERROR;

    /** The code a reporter takes for the severity. */
    public int getCode() {
        return ordinal();
    }
}
