package unnamed;

/** A configuration that cannot be used, with the reason. */
public class ConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
