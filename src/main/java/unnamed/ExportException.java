package unnamed;

/** A model that cannot be exported or read this way. */
public class ExportException extends RuntimeException {

    public ExportException() {
        super();
    }
}
