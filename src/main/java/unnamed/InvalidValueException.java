package unnamed;

/** A configuration value that is not valid. */
public class InvalidValueException extends ConfigException {

    private static final long serialVersionUID = 1L;

    public InvalidValueException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
