package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/** Runs tasks on the event thread a little later, once for a burst of requests (e.g. while a slider is dragged). */
public final class Scheduler {

    /** The tasks waiting to run. */
    private static final Map<Runnable, Pending> pending = new HashMap<>();

    private Scheduler() {
    }

    /**
     * Runs the task once the requests for it have paused for quietMillis, and at the latest maxDelayNanos after the
     * first request that is still waiting.
     */
    public static synchronized void schedule(final Runnable task, final long maxDelayNanos, final long quietMillis) {
        final long now = System.nanoTime();
        final Pending waiting = pending.computeIfAbsent(task, t -> new Pending(t, now + maxDelayNanos));
        final long leftMillis = Math.max(0L, (waiting.deadline - now) / 1_000_000L);
        waiting.timer.setInitialDelay((int) Math.min(quietMillis, leftMillis));
        waiting.timer.restart();
    }

    /** Runs the task and forgets it, so that the next request waits again. */
    private static void run(final Runnable task) {
        synchronized (Scheduler.class) {
            pending.remove(task);
        }
        task.run();
    }

    /** A task waiting to run, with the latest time it may wait until. */
    private static final class Pending {
        final long deadline;
        final Timer timer;

        Pending(final Runnable task, final long deadline) {
            this.deadline = deadline;
            this.timer = new Timer(0, e -> run(task));
            this.timer.setRepeats(false);
        }
    }
}
