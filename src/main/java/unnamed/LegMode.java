package unnamed;

/** Whether a region keeps the sample points inside it or drops them. */
public enum LegMode {
    /**
     * Points inside the region are kept.
     */
    INCLUDE,
    /**
     * Points inside the region are dropped.
     */
    EXCLUDE
}
