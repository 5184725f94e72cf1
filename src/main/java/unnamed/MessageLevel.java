package unnamed;

/** How serious a message to the user is. */
public enum MessageLevel {
    ERROR
}
