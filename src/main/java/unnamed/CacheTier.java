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
}
