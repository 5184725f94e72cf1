package unnamed;

/** Receives the messages of a running task. */
public interface Reporter {

    void info(String message);

    void error(String message);

    default void report(Severity severity, String message) {
        if (severity == Severity.ERROR) {
            error(message);
        } else {
            info(message);
        }
    }

    default void report(Messages message) {
        info(message.toString());
    }

    default void report(String tag, Messages message) {
        info(tag + ": " + message);
    }

    default void report(Throwable thrown) {
        error(Log.stackTrace(thrown));
    }
}
