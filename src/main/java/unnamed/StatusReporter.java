package unnamed;

/**
 * Reports the progress of the application start: the splash window in the GUI ({@link SplashFrame}), the console
 * reporter in the console context ({@link ConsoleShell}). The context creates one per start and hides it when done.
 */
public interface StatusReporter {

    /** Shows what the start is doing now. */
    void setStatus(String status);

    /** Shows how far the start has come, from 0 to 1. */
    void setProgress(double fraction);

    /** Ends the report: the start is over. */
    void hideWindow();

    /** Notes a status outside the start: to the log. */
    static void report(final String status) {
        Log.logger.debug(status);
    }
}
