package unnamed;

/** The file formats images are written in. */
public enum ImageFormat {
    JPG("jpg"),
    PNG("png");

    private final String extension;

    ImageFormat(final String extension) {
        this.extension = extension;
    }

    /** The extension of the files of this format, with its dot. */
    public String getExtension() {
        return "." + extension;
    }

    /** The name of a file of this format: the name with the format's extension. */
    public String toFileName(final String name) {
        return name + "." + extension;
    }
}
