package unnamed;

/** Receives the messages of a running task. */
public interface Reporter {

    void info(String message);

    void error(String message);

    default void warn(String message) {
        info(message);
    }

    default void debug(String message) {
        Log.logger.debug(message);
    }

    default void report(Severity severity, String message) {
        if (severity == Severity.ERROR) {
            error(message);
        } else {
            info(message);
        }
    }

    /** Reports a message of the severity with the code ({@link Severity#getCode()}). */
    default void report(int code, String message) {
        report(Severity.values()[code], message);
    }

    default void report(Messages message) {
        info(message.toString());
    }

    default void report(String tag, Messages message) {
        info(tag + ": " + message);
    }

    /** Shows or hides the reporter's window; one that writes to the log has none. */
    default void setActive(final boolean active) {
    }

    default void report(Throwable thrown) {
        error(Log.stackTrace(thrown));
    }

    /** Progress in percent (negative: failed; none: unchanged) with a message (none: no message). */
    default void accept(final Float percent, final String message) {
        if (message != null) {
            info(message);
        }
    }

    /** The step the task is at. */
    default void status(final String message) {
        debug(message);
    }

    /** A detail of the step. */
    default void detail(final String message) {
        debug(message);
    }

    /** This reporter with its progress and messages handed to the listener instead. */
    default Reporter wrap(final java.util.function.BiConsumer<Float, String> progress) {
        final Reporter outer = this;
        return new Reporter() {
            @Override
            public void info(final String message) {
                outer.info(message);
            }

            @Override
            public void error(final String message) {
                outer.error(message);
            }

            @Override
            public void accept(final Float percent, final String message) {
                progress.accept(percent, message);
            }
        };
    }
}
