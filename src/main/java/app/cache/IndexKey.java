package app.cache;

/** A key of a cached index over values of type K. */
public class IndexKey<K> extends CacheKey {
}
