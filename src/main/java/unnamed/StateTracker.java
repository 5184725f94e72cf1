package unnamed;

/** Keeps the time a step-by-step tool runs under its name: from its start (reset) to its end (close), logged. */
public class StateTracker {

    private final AsyncActionBase tool;
    private final String name;
    private long started;

    public StateTracker(final AsyncActionBase tool, final String name) {
        this.tool = tool;
        this.name = name;
    }

    public void reset() {
        started = System.currentTimeMillis();
    }

    public void close() {
        Log.logger.debug("{} ({}) ran {} ms", name, tool.getName(), System.currentTimeMillis() - started);
    }
}
