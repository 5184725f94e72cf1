package unnamed;

/** Creates the reporters of running tasks. */
public final class Reporters {

    private Reporters() {
    }

    /** A reporter that writes the task's messages to the log under the name. */
    public static Reporter create(final String name) {
        return new Reporter() {
            @Override
            public void info(final String message) {
                Log.logger.info(name + ": " + message);
            }

            @Override
            public void error(final String message) {
                Log.logger.error(name + ": " + message);
            }
        };
    }
}
