package unnamed;

/** The severity of a reported message. */
public enum Severity {
    INFO,
    ERROR;

    /** The label of the severity's messages. */
    public String getLabel() {
        return name();
    }

    /** The code a reporter takes for the severity. */
    public int getCode() {
        return ordinal();
    }
}
