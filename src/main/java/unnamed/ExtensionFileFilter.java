package unnamed;

import java.io.File;

/** The files of one extension. */
public class ExtensionFileFilter implements FileFilter2 {

    /** The extension, without its dot. */
    private final String extension;

    public ExtensionFileFilter(final String extension) {
        this.extension = extension;
    }

    /** Whether the file's name ends with the extension (in any case). */
    @Override
    public boolean accepts(final File file) {
        return file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    @Override
    public String toString() {
        return extension;
    }
}
