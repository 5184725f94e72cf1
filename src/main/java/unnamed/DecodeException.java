package unnamed;

/** A secured (encrypted) file could not be decoded. */
public class DecodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public DecodeException(final Throwable cause) {
        super(cause);
    }
}
