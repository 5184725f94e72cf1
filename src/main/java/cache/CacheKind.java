package cache;

/** The kinds of files read through the cache. */
public enum CacheKind {
    GENERIC
}
