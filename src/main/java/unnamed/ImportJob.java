package unnamed;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import org.jogamp.vecmath.Matrix4d;

import cache.ResourcePool;

/** One image imported as a scan: its pose, its renditions, and whether it has been written. */
public class ImportJob {

    /** The format the imported image is written in. */
    public static final ImageFormat FORMAT = ImageFormat.JPG;

    private final Matrix4d transform;
    private final ImageSet imageSet = new ImageSet();
    private volatile boolean complete;

    public ImportJob(final Matrix4d transform, final BufferedImage preview) {
        this.transform = new Matrix4d(transform);
        imageSet.renditions.put(Rendition.PREVIEW, new ResourcePool.Resource(preview));
    }

    public boolean isComplete() {
        return complete;
    }

    void setComplete(final boolean complete) {
        this.complete = complete;
    }

    /** The scan's pose in the project. */
    public Matrix4d getTransform() {
        return transform;
    }

    public ImageSet getImageSet() {
        return imageSet;
    }

    /** The renditions of the image. */
    public static class ImageSet {

        private final Map<Rendition, ResourcePool.Resource> renditions = new EnumMap<>(Rendition.class);

        /** The rendition, an empty resource when it has not been made. */
        public ResourcePool.Resource getRendition(final Rendition rendition) {
            return renditions.getOrDefault(rendition, new ResourcePool.Resource(null));
        }
    }
}
