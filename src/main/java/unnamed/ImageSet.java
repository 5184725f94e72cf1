package unnamed;

/** The images of a node: what an image ({@link ImageReader2#getSource()}) was taken at. */
public class ImageSet {

    private final DbSettings locator;

    public ImageSet(final DbSettings locator) {
        this.locator = locator;
    }

    /** The node the images are of. */
    public DbSettings getLocator() {
        return locator;
    }
}
