package cache;

import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

/** An image that is made into a texture when loaded. */
public class TextureSource {

    private final BufferedImage image;

    public TextureSource(final BufferedImage image) {
        this.image = image;
    }

    /** The source of the plain texture: one white pixel. */
    public static TextureSource defaultSource() {
        final BufferedImage white = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        white.setRGB(0, 0, 0xffffff);
        return new TextureSource(white);
    }

    /** Makes the texture in the background. */
    public CompletableFuture<Texture> load() {
        return CompletableFuture.supplyAsync(() -> new TextureLoader(image).getTexture());
    }
}
