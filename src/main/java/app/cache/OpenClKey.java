package app.cache;

/** The key of built OpenCL objects. */
public class OpenClKey extends CacheKey {
}
