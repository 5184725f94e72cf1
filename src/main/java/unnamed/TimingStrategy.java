package unnamed;

/** How the named stages of a run are timed: {@link #begin} gives the scope that measures one stage. */
public abstract class TimingStrategy {

    final String name;

    /** The scope that measures nothing, shared by every stage. */
    protected final TimingScope sharedScope = new NoOpTimingScope();

    /** The last measured duration of each slot, in nanoseconds. */
    final long[] durations;

    protected TimingStrategy(final String name, final int slots) {
        this.name = name;
        this.durations = new long[slots];
    }

    public abstract TimingScope begin(long nanoseconds);

    public abstract void reset();

    public abstract TimingScope beginUntracked(long nanoseconds);
}
