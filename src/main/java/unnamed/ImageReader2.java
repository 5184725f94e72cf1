package unnamed;

import java.nio.file.Path;

/** An image file of a node. */
public class ImageReader2 {

    /** The type of the image files. */
    public static final ExtensionFileFilter FILE_TYPE = new ExtensionFileFilter("jpg");

    private final Path path;

    public ImageReader2(final Path path) {
        this.path = path;
    }

    /** The image file. */
    public Path getPath() {
        return path;
    }

    private String url;
    private OutputTarget output;
    private SourceType sourceType;
    private Path source;
    private boolean sourceLoaded;
    private org.jogamp.vecmath.Tuple3d position;
    private double zoom;
    private boolean zoomAnimated;
    private final ConfigEntry config = new ConfigEntry();

    /** A layer showing the image at the URL. */
    public static ImageReader2 open(final String url) {
        ImageReader2 layer = new ImageReader2(null);
        layer.url = url;
        return layer;
    }

    public void setOutput(final OutputTarget output) {
        this.output = output;
    }

    /** The file the layer's image is kept in, of the given kind; loaded tells whether it is already there. */
    public void setSource(final SourceType type, final Path source, final boolean loaded) {
        this.sourceType = type;
        this.source = source;
        this.sourceLoaded = loaded;
    }

    public void setPosition(final org.jogamp.vecmath.Tuple3d position) {
        this.position = position;
    }

    public void setZoom(final double zoom, final boolean animated) {
        this.zoom = zoom;
        this.zoomAnimated = animated;
    }

    /** The layer's own properties. */
    public ConfigEntry getConfig() {
        return config;
    }

    /** Applies the properties set: the layer keeps them as they are until it is drawn. */
    public void update() {
    }
}
