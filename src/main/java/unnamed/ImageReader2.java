package unnamed;

import java.nio.file.Path;

/** An image file of a node. */
public class ImageReader2 {

    private final Path path;

    public ImageReader2(final Path path) {
        this.path = path;
    }

    /** The image file. */
    public Path getPath() {
        return path;
    }
}
