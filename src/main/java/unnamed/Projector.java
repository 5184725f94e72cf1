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
}
