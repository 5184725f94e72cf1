/*
 * Opens files read through the cache as plain file-system input streams.
 */
package cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

/** Opens files read through the cache. */
public final class CacheLoader {

    private CacheLoader() {
    }

    public static InputStream open(CacheKind kind, Path path) throws IOException {
        // The caller owns and must close the stream; a missing or unreadable file throws an
        // IOException.
        return Files.newInputStream(path);
    }
}
