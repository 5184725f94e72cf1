package app.cache;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.image.TextureLoader;

import unnamed.Log;

/** A cached texture, read from its key's image when loaded; the default one has no texture. */
public class TextureValue extends Lookup2<Texture> {

    private final PartWriter key;
    private Texture texture;

    public TextureValue(final PartWriter key) {
        this.key = key;
    }

    /** The texture-less value. */
    public static TextureValue createDefault() {
        return new TextureValue(null);
    }

    /** The texture as used by the given user (marks it used). */
    public TextureValue bindLoader(final Resource<?> user) {
        touch();
        return this;
    }

    /** Reads the texture unless it is read; a texture that cannot be read stays unloaded. */
    public synchronized void load() {
        if (texture != null || key == null) {
            return;
        }
        try (InputStream in = key.openStream()) {
            final BufferedImage image = ImageIO.read(in);
            if (image != null) {
                texture = new TextureLoader(image).getTexture();
            }
        } catch (final IOException e) {
            Log.logger.warn("Cannot read texture: " + e.getMessage());
        }
    }

    public synchronized boolean isLoaded() {
        return texture != null;
    }

    /** The texture, or null (marks it used). */
    @Override
    public synchronized Texture fetch() {
        touch();
        return texture;
    }
}
