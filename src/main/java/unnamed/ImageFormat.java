package unnamed;

/** The file formats images are written in. */
public enum ImageFormat {
    JPG("jpg");

    private final String extension;

    ImageFormat(final String extension) {
        this.extension = extension;
    }

    /** The name of a file of this format: the name with the format's extension. */
    public String toFileName(final String name) {
        return name + "." + extension;
    }
}
