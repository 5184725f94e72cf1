package unnamed;

/** A block file tree node's content that holds an image of a node. */
public class ContentNode {

    private final ImageReader2 imageReader;

    public ContentNode(final ImageReader2 imageReader) {
        this.imageReader = imageReader;
    }

    public ImageReader2 getImageReader() {
        return imageReader;
    }
}
