package unnamed;

/** A shape's entry in the scan cache: its index there. */
public class CacheEntry {
    private final int index;

    public CacheEntry(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
