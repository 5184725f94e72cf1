package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs a task again and again, a period apart, on a daemon thread (e.g. polling a watched folder). */
public final class PeriodicTask {

    /**
     * One daemon thread serves every task, so a slow task delays the others, and the thread never
     * keeps the JVM alive.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "periodic-task");
        thread.setDaemon(true);
        return thread;
    });

    private PeriodicTask() {
    }

    /** Runs the task every periodMillis, the first time after one period. */
    public static void schedule(Runnable task, long periodMillis) {
        // Fixed delay: each period counts from the end of one run.
        executor.scheduleWithFixedDelay(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
