package app.cache;

/** A key of a cached string. */
public class StringKey extends CacheKey {
}
