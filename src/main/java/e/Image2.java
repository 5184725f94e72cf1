package e;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/** An icon of an overlay button: its picture as a paint covering the square of its size at the origin. */
public class Image2 extends TexturePaint {

    Image2(final BufferedImage image) {
        super(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }
}
