package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The values of one kind a cache keeps, by key. */
public class CacheRegion<K extends CacheKey, V extends Lookup2<?>> extends ConcurrentHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final Class<K> keyClass;
    private final Class<V> valueClass;

    public CacheRegion(final Class<K> keyClass, final Class<V> valueClass) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
    }

    /** This region as a map of the given key and value classes, or null when it holds others. */
    @SuppressWarnings("unchecked")
    public <A, B> Map<A, B> getMap(final Class<?> keys, final Class<?> values) {
        if (keys != null && !keyClass.isAssignableFrom(keys) || values != null && !valueClass.isAssignableFrom(values)) {
            return null;
        }
        return (Map<A, B>) this;
    }

    /** Counts the values; a forced clean-up removes them all. */
    public void cleanUp(final boolean force, final AtomicLong removed, final AtomicLong total) {
        total.addAndGet(size());
        if (force) {
            removed.addAndGet(size());
            clear();
        }
    }

    /** Removes the values last used before the threshold. */
    public void expire(final long threshold, final long now) {
        values().removeIf(v -> v.getLastUsed() < threshold);
    }
}
