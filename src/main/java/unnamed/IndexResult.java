package unnamed;

/** What writing an index gave: the bytes of point data it covers and the number of entries. */
public class IndexResult {

    public final long length;
    public final long count;

    public IndexResult(long length, long count) {
        this.length = length;
        this.count = count;
    }
}
