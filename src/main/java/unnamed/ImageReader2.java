package unnamed;

import java.nio.file.Path;

/** An image file of a node. */
public class ImageReader2 implements Container3 {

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

    private ImageSet imageSet;
    private java.awt.image.BufferedImage image;

    /** A reader of an image held in memory (no file). */
    public ImageReader2(final java.awt.image.BufferedImage image) {
        // The cast picks the Path constructor; a bare null would match both one-argument
        // constructors and not compile.
        this((Path) null);
        this.image = image;
    }

    /** An image file of the node's images. */
    public ImageReader2(final Path path, final ImageSet imageSet) {
        this(path);
        this.imageSet = imageSet;
    }

    /** The images this one belongs to: where it was taken. */
    public ImageSet getSource() {
        return imageSet;
    }

    /** The name of the image file. */
    public String getTitle() {
        return path.getFileName().toString();
    }

    /** The image, read from its file or URL on first use; null when it cannot be read. */
    public java.awt.image.BufferedImage getImage() {
        // A read happens only on first use. A failed read leaves the image null, so the next call
        // tries again. A reader with neither a path nor a URL returns only the image it was given.
        if (image == null && (path != null || url != null)) {
            try {
                // The file wins over the URL when both are set.
                image = path != null ? javax.imageio.ImageIO.read(path.toFile()) : javax.imageio.ImageIO.read(new java.net.URL(url));
            } catch (java.io.IOException e) {
                Log.logger.error(Log.stackTrace(e));
            }
        }
        return image;
    }

    /** Whether the image can be shown: its file is read. */
    public boolean isReady() {
        return getImage() != null;
    }

    /** The image's property of the key (its label, its size once read); null when it has none. */
    public Object getProperty(final Key key) {
        // isReady() runs first and reads the image, so the image is loaded before its width and
        // height are used.
        if (key == Key.SIZE && isReady()) {
            return new java.awt.Dimension(image.getWidth(), image.getHeight());
        }
        // Only LABEL comes from the config, under "label"; every other key gives null.
        return key == Key.LABEL ? getConfig().get("label") : null;
    }

    public boolean hasProperty(final Key key) {
        return getProperty(key) != null;
    }

    /** What a plain view draws the image from. */
    public Projector getProjector() {
        return new Projector(getImage());
    }

    /** What a cube-map view draws the image from. */
    public TileSource getTileSource() {
        // A path ending in the layer folder name is read as tiles. A failure there is logged and
        // gives null, not the plain image.
        if (path != null && path.toString().endsWith(NAMES.folderName("", false))) {
            try {
                return TileSource.read(path);
            } catch (java.io.IOException | RuntimeException e) {
                Log.logger.error(Log.stackTrace(e));
                return null;
            }
        }
        return new TileSource(getImage());
    }

    /**
     * A concurrent set lets users be added and removed from several threads. Registering or
     * acquiring the same user twice keeps one entry, so one release removes it.
     */
    private final java.util.Set<app.cache.Resource<?>> users = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Records a user of the layer (a view layer drawn from it). */
    public void register(final app.cache.Resource<?> user) {
        users.add(user);
    }

    /** Keeps the layer in use while the user holds it. */
    public void acquire(final app.cache.Resource<?> user) {
        users.add(user);
    }

    public void release(final app.cache.Resource<?> user) {
        users.remove(user);
    }

    /** Whether a node is to be projected for this layer: visible and within the radius of the layer's origin. */
    public boolean isApplicable(final Item2 node, final float radius) {
        // The origin starts at (0, 0, 0), so the radius is measured from there until the origin
        // changes.
        return node.isVisible() && node.getLocation().distance(origin) <= radius;
    }

    /** The layer's placement; none until it is set. */
    public org.jogamp.vecmath.Matrix4d viewTransform() {
        return transform;
    }

    /** The layer's index in its project. */
    public int layerIndex() {
        return pageIndex;
    }

    /** Whether the image can be drawn in the mode: once it is read. */
    public boolean supports(final RenderMode2 mode) {
        return isReady();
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
        // The cast selects the Path constructor, as in the image constructor above.
        ImageReader2 layer = new ImageReader2((Path) null);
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

    /** The names of a panorama layer's files. */
    public static final LayerNames NAMES = new LayerNames();

    private int pageIndex;
    private String name;
    private Path sourcePath;
    private org.jogamp.vecmath.Point3d origin = new org.jogamp.vecmath.Point3d();
    private PanoramaView viewType;
    private Resolution resolution;
    private org.jogamp.vecmath.Matrix4d transform;
    private boolean tiled;
    private int quality;
    private int scale;
    private int alpha;
    private String author;
    private DesktopUtil titleText;
    private java.util.Date created;
    private String baseName;
    private final java.util.Map<String, Object> properties = new java.util.HashMap<>();
    private boolean modified;

    /** The label of the layer. */
    public static String labelOf(final ImageReader2 layer) {
        // String.valueOf turns a missing label into the text "null".
        return String.valueOf(layer.getConfig().get("label"));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getName() {
        return name;
    }

    public OutputTarget getOutputTarget() {
        return output;
    }

    /** The panorama image the layer was made from. */
    public Path getSourcePath() {
        return sourcePath;
    }

    public org.jogamp.vecmath.Point3d getOrigin() {
        return origin;
    }

    /** How the layer's panorama is tiled; null until it is. */
    public PanoramaView getViewType() {
        return viewType;
    }

    public void setResolution(final Resolution resolution) {
        this.resolution = resolution;
    }

    public void setTransform(final org.jogamp.vecmath.Matrix4d transform) {
        this.transform = transform;
    }

    /** How the panorama is turned: its transform's rotation, none while it has no transform. */
    public org.jogamp.vecmath.Matrix4d getRotation() {
        // With no transform, the result is the identity. Only the rotation-scale part is copied
        // and the translation is dropped, so any scale in the transform stays in the result.
        final org.jogamp.vecmath.Matrix4d rotation = new org.jogamp.vecmath.Matrix4d();
        rotation.setIdentity();
        if (transform != null) {
            final org.jogamp.vecmath.Matrix3d turn = new org.jogamp.vecmath.Matrix3d();
            transform.getRotationScale(turn);
            rotation.setRotationScale(turn);
        }
        return rotation;
    }

    /** Where the panorama looks: z turned by its rotation. */
    public org.jogamp.vecmath.Vector3d getViewDirection() {
        // With no transform this stays (0, 0, 1).
        final org.jogamp.vecmath.Vector3d direction = new org.jogamp.vecmath.Vector3d(0, 0, 1);
        getRotation().transform(direction);
        return direction;
    }

    /** The panorama's up: y turned by its rotation. */
    public org.jogamp.vecmath.Vector3d getUpDirection() {
        final org.jogamp.vecmath.Vector3d direction = new org.jogamp.vecmath.Vector3d(0, 1, 0);
        getRotation().transform(direction);
        return direction;
    }

    public void setTiled(final boolean tiled) {
        this.tiled = tiled;
    }

    public void setQuality(final int quality) {
        this.quality = quality;
    }

    public void setScale(final int scale) {
        this.scale = scale;
    }

    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setTitle(final DesktopUtil title) {
        this.titleText = title;
    }

    public void setCreated(final java.util.Date created) {
        this.created = created;
    }

    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    public java.util.Map<String, Object> getProperties() {
        return properties;
    }

    /** Whether the image file is there. */
    public boolean isComplete() {
        return java.nio.file.Files.isRegularFile(path);
    }

    /** This image, as handed to a block file. */
    public Event5 toEvent() {
        return new Event5(this);
    }

    public void setModified(final boolean modified) {
        this.modified = modified;
    }
}
