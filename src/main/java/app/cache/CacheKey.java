package app.cache;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;

import cache.Scope;
import unnamed.ResourceLoader2;

/** A key of a cache region; a key made by {@link #of} stands for the content at a path in a scope. */
public class CacheKey {

    private final Scope scope;
    private final Path path;

    protected CacheKey() {
        this(null, null);
    }

    protected CacheKey(final Scope scope, final Path path) {
        this.scope = scope;
        this.path = path;
    }

    public static CacheKey of(final Scope scope, final Path path) {
        return new CacheKey(scope, path);
    }

    /** Whether the content ships in the application package. */
    public boolean isPackaged() {
        return scope == Scope.APP_PACKAGE;
    }

    /** Where the content is, or null when it cannot be found. */
    public URL url() {
        if (scope == Scope.FILE) {
            try {
                return path.toUri().toURL();
            } catch (java.net.MalformedURLException e) {
                return null;
            }
        }
        return isPackaged() ? ResourceLoader2.resolvePathUrl(path) : null;
    }

    public InputStream openStream() throws IOException {
        final URL url = url();
        if (url == null) {
            throw new FileNotFoundException(toString() + " not found");
        }
        return url.openStream();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        final CacheKey other = (CacheKey) o;
        return scope == other.scope && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), scope, path);
    }

    @Override
    public String toString() {
        return scope + ":" + path;
    }
}
