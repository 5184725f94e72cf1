package unnamed;

/** A message published on the program's bus. */
public class Notification {

    private final Object message;

    public Notification(final Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
