package cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.cache.AbstractCache;
import app.cache.CacheKey;

/** What a cache holds for a key: the key, the cache, and the content as text. */
public class CacheEntry {

    private final AbstractCache cache;
    private final CacheKey key;

    public CacheEntry(final AbstractCache cache, final CacheKey key) {
        this.cache = cache;
        this.key = key;
    }

    public CacheKey key() {
        return key;
    }

    public AbstractCache cache() {
        return cache;
    }

    /** The content, read as UTF-8 text. */
    public String text() throws IOException {
        try (InputStream in = key.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public String toString() {
        return key + " in " + cache;
    }
}
