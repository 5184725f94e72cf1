package app.cache;

/** What the index region of a cache is kept for. */
public interface CacheOwner {
}
