package unnamed;

/** How much of the 3D view the cache may keep, from least to most. */
public enum CacheTier {
    VERY_LOW,
    LOW,
    MEDIUM;

    /** Whether this is the given tier. */
    public boolean matches(final CacheTier other) {
        return this == other;
    }

    /** Whether this tier keeps more than the given one. */
    public boolean exceeds(final CacheTier other) {
        return compareTo(other) > 0;
    }

    /** Whether this tier keeps at least as much as the given one. */
    public boolean atLeast(final CacheTier other) {
        return compareTo(other) >= 0;
    }
}
