package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.cache.ImageProjector;
import app.cache.ImageRequest;
import app.cache.LoadMode;
import app.cache.ProjectionMode;

/** The images of a render's passes: held while the render runs, written as PNG files into its folder. */
public class PassRenderer {

    private final Path directory;
    private final Map<RenderPass, BufferedImage> images = new EnumMap<>(RenderPass.class);

    public PassRenderer(final Path directory) {
        this.directory = directory;
    }

    /** Holds the image of a pass. */
    public synchronized void put(final RenderPass pass, final BufferedImage image) {
        images.put(pass, image);
    }

    /** The image of a pass: the one held, else its file. */
    public synchronized ImageRequest getRequest(final RenderPass pass) {
        final BufferedImage image = images.get(pass);
        return image != null ? new ImageRequest(image) : new ImageRequest(cacheDirectory().resolve(pass.fileName()));
    }

    /** The image of a pass as drawn from the view; none when the pass has no image. */
    public ImageProjector getProjector(final RenderPass pass) {
        return ImageProjector.create(getRequest(pass).getImage(), ProjectionMode.DEFAULT);
    }

    /** Keeps the passes' results: holds them and writes each into the folder. */
    public void apply(final ImageProjector depth, final ImageProjector firstPass, final ImageProjector secondPass,
            final BufferedImage csm, final BufferedImage terrain) {
        write(RenderPass.DEPTH, depth.getImage());
        write(RenderPass.FIRST_PASS, firstPass.getImage());
        write(RenderPass.SECOND_PASS, secondPass.getImage());
        write(RenderPass.CSM, csm);
        write(RenderPass.TERRAIN, terrain);
        synchronized (this) {
            images.computeIfPresent(RenderPass.COLOR, (pass, image) -> {
                write(pass, image);
                return image;
            });
        }
    }

    private void write(final RenderPass pass, final BufferedImage image) {
        put(pass, image);
        try {
            Files.createDirectories(directory);
            ImageIO.write(image, "png", directory.resolve(pass.fileName()).toFile());
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    /** Drops the images held; the written files stay. */
    public synchronized void discard() {
        images.clear();
    }

    /** Stops using the images: drops them. */
    public void stop() {
        discard();
    }

    /** Reads the passes from their files again from now on. */
    public void refresh() {
        discard();
    }

    /** A request for the file of a pass, its reading started at once when the mode is PRELOAD. */
    public ImageRequest openRequest(final RenderPass pass, final LoadMode mode) {
        final ImageRequest request = new ImageRequest(cacheDirectory().resolve(pass.fileName()));
        return mode == LoadMode.PRELOAD ? request.load(this) : request;
    }

    /** The folder the renders are written to. */
    public Path outputPath() {
        return directory;
    }

    /** The folder the renders are kept in between runs: where they are written. */
    public Path cacheDirectory() {
        return directory;
    }
}
