package unnamed;

/** The memory sizes below which the cache settings lower their ceilings, from most to least memory. */
public enum MemoryThreshold {
    HIGH(8f),
    MEDIUM(4f),
    LOW(2f),
    VERYLOW(1f);

    private final float gb;

    MemoryThreshold(final float gb) {
        this.gb = gb;
    }

    /** The threshold in gigabytes. */
    public float getGb() {
        return gb;
    }
}
