package app.cache;

import java.nio.file.Path;

import cache.Scope;

/** The key of an image: the image file at a path in a scope. */
public class ImageSource extends CacheKey {

    private ImageSource(final Scope scope, final Path path) {
        super(scope, path);
    }

    public static ImageSource of(final Scope scope, final Path path) {
        return new ImageSource(scope, path);
    }
}
