package app.cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/** A request for an image file, read when asked for. */
public class ImageRequest implements cache.CacheRequest<BufferedImage> {
    private final Path file;
    private BufferedImage image;

    public ImageRequest(Path file) {
        this.file = file;
    }

    /** A request for an image held in memory (no file). */
    public ImageRequest(BufferedImage image) {
        this((Path) null);
        this.image = image;
    }

    /** The image file; null for an image held in memory. */
    public Path getPath() {
        return file;
    }

    /** The image, or null when the file cannot be read as one. */
    public BufferedImage getImage() {
        if (image != null) {
            return image;
        }
        if (file == null) {
            return null;
        }
        try {
            return ImageIO.read(file.toFile());
        } catch (IOException e) {
            return null;
        }
    }

    private final Set<Object> users = ConcurrentHashMap.newKeySet();
    private CompletableFuture<BufferedImage> loading;

    /** Starts reading the image for the user, on the cache's executor; {@link #future()} completes with it. */
    public synchronized ImageRequest load(final Object user) {
        users.add(user);
        if (loading == null) {
            loading = CompletableFuture.supplyAsync(this::getImage, AbstractCache.executor);
        }
        return this;
    }

    /** The image once read (null if it cannot be). */
    public synchronized CompletableFuture<BufferedImage> future() {
        return loading != null ? loading : CompletableFuture.completedFuture(getImage());
    }

    /** Whether the request yields an image. */
    public boolean isValid() {
        return getImage() != null;
    }

    /** The user no longer needs the image. */
    public void release(final Object user) {
        users.remove(user);
    }

    /** Drops the image held and the users. */
    public synchronized void dispose() {
        users.clear();
        image = null;
        loading = null;
    }

    /** The image as a resource to hand on. */
    public Resource<BufferedImage> toResource() {
        return Resource.of(getImage());
    }
}
