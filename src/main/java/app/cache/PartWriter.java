package app.cache;

/** A key of a cached texture. */
public class PartWriter extends CacheKey {
}
