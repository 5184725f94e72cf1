package unnamed;

import java.io.File;

/** The files of one extension. */
public class ExtensionFileFilter implements FileFilter2 {

    /** The files without an extension. */
    public static final ExtensionFileFilter None = new ExtensionFileFilter("");

    /** Comma-separated text files. */
    public static final ExtensionFileFilter CSV = new ExtensionFileFilter("csv");

    /** The extension, without its dot. */
    private final String extension;

    /**
     * The extension keeps its case for getExtension and toString, and it must not be null.
     */
    public ExtensionFileFilter(final String extension) {
        this.extension = extension;
    }

    /** Whether the file's name ends with the extension (in any case), or has none when the extension is empty. */
    @Override
    public boolean accepts(final File file) {
        if (extension.isEmpty()) {
            // With an empty extension, only files without one pass: "README" passes, "a.txt" does
            // not.
            return org.apache.commons.io.FilenameUtils.getExtension(file.getName()).isEmpty();
        }
        // Compared in lower case with the dot, so "DATA.CSV" passes for csv, but a file named just
        // "csv" does not.
        return file.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    /** The filter of the file name's extension (None when it has none). */
    public static ExtensionFileFilter fromFileName(final String fileName) {
        final String ext = org.apache.commons.io.FilenameUtils.getExtension(fileName);
        // Only the last extension counts: "a.tar.gz" gives gz.
        return ext.isEmpty() ? None : new ExtensionFileFilter(ext);
    }

    /** The filter of the file's extension. */
    public static ExtensionFileFilter forFile(final File file) {
        return fromFileName(file.getName());
    }

    /** The file name given this extension (replacing the one it has when asked). */
    public String withExtension(final String name, final boolean replace) {
        final String base = replace ? org.apache.commons.io.FilenameUtils.removeExtension(name) : name;
        // Without replace the old extension stays, so "a.txt" becomes "a.txt.csv"; with replace it
        // becomes "a.csv".
        return extension.isEmpty() ? base : base + "." + extension;
    }

    /** The extensions of the filters, as a file chooser's extension filter takes them. */
    public static String[] toExtensions(final java.util.List<ExtensionFileFilter> filters) {
        return filters.stream().map(ExtensionFileFilter::getExtension).toArray(String[]::new);
    }

    /** The file, given this extension when it lacks it and ensure is set. */
    public File resolve(final File file, final boolean ensure) {
        // A null file, ensure unset, or a file that already passes is returned unchanged.
        if (file == null || !ensure || accepts(file)) {
            return file;
        }
        return Files2.withExtension(file.toPath(), this, true).toFile();
    }

    @Override
    public boolean equals(final Object other) {
        // Case is ignored here, matching hashCode, so "CSV" and "csv" are equal and hash alike.
        return other instanceof ExtensionFileFilter
                && ((ExtensionFileFilter) other).extension.equalsIgnoreCase(extension);
    }

    @Override
    public int hashCode() {
        return extension.toLowerCase().hashCode();
    }

    /** The extension, without its dot. */
    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return extension;
    }
}
