package unnamed;

/** The playback clock as its windows see it: told when the clock window changes the playback interval (its amount and
 * its time unit), and given the sequences it plays. */
public interface IntervalListener {

    void onIntervalChanged(int amount);

    void onUnitChanged(TimeUnit2 unit);

    /** Whether the sequences played may change: not while the clock runs. */
    boolean isAvailable();

    void addGroup(Group4 group);

    void removeGroup(Group4 group);
}
