package unnamed;

/** A record of a timeline node: a described span of time (start to end) during which the node is hidden. */
public class RecordItem {

    private final String id;
    private final String description;
    private final long base;
    private final boolean dated;
    private final long startTime;
    private final long endTime;

    /**
     * @param base the node's start time, from which the elapsed times asked of {@link #isActiveAt} count
     * @param dated whether the record is bound to its start and end dates
     */
    public RecordItem(final String id, final String description, final long base, final boolean dated,
            final long startTime, final long endTime) {
        this.id = id;
        this.description = description;
        this.base = base;
        this.dated = dated;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The length of the record's span in milliseconds. */
    public long getDuration() {
        return endTime - startTime;
    }

    /** Whether the record's span holds the time that has elapsed since the node's start. */
    public boolean isActiveAt(final long elapsed) {
        final long time = base + elapsed;
        return dated && time >= startTime && time <= endTime;
    }
}
