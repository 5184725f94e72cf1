package unnamed;

/** An entry of the program's log for one operation (an export): started, then finished with its outcome. */
public class LogEntry {

    private final String kind;
    private final String name;

    public LogEntry(final String kind, final String name) {
        this.kind = kind;
        this.name = name;
    }

    /** Logs the start of the operation on the named object; the entry to finish. */
    public static LogEntry start(final String kind, final String name, final Object detail) {
        Log.logger.info("{} {}: started", kind, name);
        return new LogEntry(kind, name);
    }

    /** Logs the operation's outcome. */
    public void finish(final boolean success) {
        Log.logger.info("{} {}: {}", kind, name, success ? "done" : "failed");
    }
}
