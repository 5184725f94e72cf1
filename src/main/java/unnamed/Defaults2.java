package unnamed;

/** Defaults of the rule scripts: the reporter of evaluations that have none. */
public final class Defaults2 {

    public static final Reporter reporter = new Reporter() {
        @Override
        public void info(String message) {
            Log.logger.info(message);
        }

        @Override
        public void error(String message) {
            Log.logger.error(message);
        }
    };

    private Defaults2() {
    }
}
