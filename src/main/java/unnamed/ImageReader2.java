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
}
