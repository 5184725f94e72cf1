package unnamed;

import java.awt.image.BufferedImage;

/** Projects an image onto the view: the image it draws. */
public class Projector {

    private final BufferedImage image;

    public Projector(final BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }

    /** A layer of the image, read as the mode says: the one image holds every layer. */
    public Projector getLayer(final LayerId layer, final app.cache.LoadMode mode) {
        return this;
    }

    /** The image the layer shows. */
    public BufferedImage toImage() {
        return image;
    }

    /** How many photos the image was stitched from: it is one. */
    public int getPhotoCount() {
        return 1;
    }

    /** The pass to render: the first, as the one image serves every pass. */
    public RenderPass pickMode(final RenderPass pass, final RenderPass fallback) {
        return pass;
    }

    /** The image as the pass draws it: the one image holds every pass, so it is the image itself. */
    public BufferedImage render(final BufferedImage image, final RenderPass pass, final int level) {
        return image;
    }

    /** The projector of a later pass from that of an earlier one: the one image holds every pass. */
    public app.cache.ImageProjector derive(final app.cache.ImageProjector projector, final RenderPass pass) {
        return projector;
    }
}
