package unnamed;

import cache.TextureSource;

/** Draws a tile layer in the 3D view of a capture device. */
public class TileRenderer {

    private final CaptureDevice target;
    TileLayer layer;

    public TileRenderer(final CaptureDevice target) {
        this.target = target;
    }

    /** Whether every tile of the layer has its texture. */
    public boolean isComplete() {
        return layer != null && layer.getTiles().stream().allMatch(Tile::isLoaded);
    }

    /** The image the device shows, as a texture; null when it has none. */
    public TextureSource getTexture() {
        final org.jogamp.java3d.ImageComponent2D image = target == null ? null : target.getImageSource();
        return image == null || image.isLive() || image.getImage() == null ? null : new TextureSource(image.getImage());
    }
}
