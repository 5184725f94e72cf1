package unnamed;

import java.awt.image.BufferedImage;

/** The tiles a view draws an image from: the image they are cut from. */
public class TileSource {

    private final BufferedImage image;

    public TileSource(final BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }
}
