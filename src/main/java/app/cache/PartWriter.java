package app.cache;

/** A key of a cached texture. */
public class PartWriter extends CacheKey {

    public PartWriter(final cache.Scope scope, final java.nio.file.Path path) {
        super(scope, path);
    }
}
