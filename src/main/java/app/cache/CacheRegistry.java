package app.cache;

import java.awt.image.BufferedImage;

import cache.CacheEntry;

/** The application's cache of resources: images by their source. */
public class CacheRegistry extends AbstractCache {

    CacheRegistry(final String name) {
        super(name);
    }

    @Override
    protected void registerCaches() {
        this.entries.put(BufferedImage.class, new CacheRegion<>(ImageSource.class, ImageValue.class));
        this.entries.put(org.jogamp.java3d.Texture.class, new CacheRegion<>(PartWriter.class, TextureValue.class));
    }

    /** The cached image of a source. */
    public ImageValue lookup(final ImageSource source) {
        return getImageMap().computeIfAbsent(source, ImageValue::new);
    }

    /** The cached texture of a key. */
    public TextureValue lookup(final PartWriter key) {
        return getTextureMap().computeIfAbsent(key, TextureValue::new);
    }

    /** A request for the image, which is kept in memory while the request is used. */
    public ImageRequest register(final BufferedImage image) {
        return new ImageRequest(image);
    }

    /** A request for the cached image of a source (changes to it stay in the cache). */
    public ImageRequest find(final ImageSource source) {
        return new ImageRequest(lookup(source).toBufferedImage());
    }

    /** A request for an image held in memory. */
    public ImageRequest wrap(final BufferedImage image) {
        return register(image);
    }

    /** The entry of a key. */
    public CacheEntry lookup(final CacheKey key) {
        return new CacheEntry(this, key);
    }

    /** Keeps values longer the more memory the program may use. */
    @Override
    public long getCapacity() {
        return Runtime.getRuntime().maxMemory();
    }

    /** Readies the registry for a tool: it is made and starts its clean-up when the class loads, so nothing is left to do. */
    public void init() {
    }
}
