package unnamed;

/** Times a task from its creation; {@link #finish} logs the tasks that took too long. */
public class Profiler {

    private final long start = System.nanoTime();

    /** Logs the task's time under the label when it took longer than the limit (milliseconds). */
    public void finish(final String label, final long limitMillis) {
        final long millis = (System.nanoTime() - start) / 1_000_000;
        if (millis > limitMillis) {
            Log.logger.warn(label + " took " + millis + " ms");
        }
    }
}
