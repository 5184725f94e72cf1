package unnamed;

/** Defaults of background tasks: where their messages go when no one else listens. */
public final class Settings4 {

    /** Writes a task's messages to the log. */
    public static final Reporter defaultReporter = new Reporter() {
        @Override
        public void info(final String message) {
            Log.logger.info(message);
        }

        @Override
        public void error(final String message) {
            Log.logger.error(message);
        }
    };

    private Settings4() {
    }
}
