package unnamed;

/** How serious a message to the user is. */
public enum MessageLevel {
    /** Information: the plain level of status messages. */
    INFO,
    ERROR
}
