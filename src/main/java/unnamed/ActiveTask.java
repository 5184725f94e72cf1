package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Recalculates parts in the background and reports its progress to its listeners as task events. */
public class ActiveTask {

    /** The status of the last event: the task has finished. */
    public static final int FINISHED = 3;

    private final List<Host> parts;
    private final List<ProjectListener> listeners = new CopyOnWriteArrayList<>();
    private final ImageSource log;
    private volatile boolean cancelled;
    private Thread thread;

    public ActiveTask(final List<Host> parts, final ImageSource log) {
        this.parts = parts;
        this.log = log;
    }

    public void addListener(final ProjectListener listener) {
        listeners.add(listener);
    }

    /** Starts the recalculation in the background. */
    public void start() {
        thread = new Thread(this::run, "part recalculation");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the recalculation after the part it is at. */
    public void cancel() {
        cancelled = true;
    }

    private void run() {
        final int count = parts.size();
        for (int index = 0; index < count && !cancelled; index++) {
            parts.get(index).recalculate();
            fire(index, 1, (index + 1) / (double) count);
        }
        fire(count, FINISHED, 1.0);
    }

    private void fire(final int job, final int status, final double progress) {
        final Settings2 parameters = new Settings2();
        parameters.put("activeTask", this);
        parameters.put("task", System.identityHashCode(this));
        parameters.put("status", status);
        parameters.put("job", job);
        parameters.put("progress", progress);
        final TaskEvent event = new TaskEvent(parameters);
        for (final ProjectListener listener : listeners) {
            listener.onTaskEvent(event);
        }
    }
}
