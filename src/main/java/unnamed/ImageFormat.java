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

    /** The format of the file, by its extension; null for another extension. */
    public static ImageFormat fromFile(final java.io.File file) {
        final String name = file.getName().toLowerCase(java.util.Locale.ROOT);
        for (final ImageFormat format : values()) {
            if (name.endsWith(format.getExtension())) {
                return format;
            }
        }
        return null;
    }

    /** The format a radio button stands for: its action command is the format's name. */
    public static ImageFormat fromCommand(final String command) {
        return valueOf(command);
    }

    /** The file chooser category of this format's files. */
    public CategoryFileFilter getFilter() {
        return new CategoryFileFilter(name(), new ExtensionFileFilter(extension));
    }

    /** The name of a file of this format: the name with the format's extension. */
    public String toFileName(final String name) {
        return name + "." + extension;
    }
}
