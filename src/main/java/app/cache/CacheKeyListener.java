package app.cache;

/** What the OpenCL region of a cache is kept for. */
public interface CacheKeyListener {
}
