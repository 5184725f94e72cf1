package cache;

/** A request for a value of type {@code T} that the caches hand out (an image, a texture, ...). */
public interface CacheRequest<T> {
}
