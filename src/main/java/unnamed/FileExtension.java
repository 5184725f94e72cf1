package unnamed;

import java.io.File;

/** Whether a path names a folder or a file. */
public enum FileExtension {
    FOLDER, FILE;

    public static FileExtension of(final File file) {
        return file.isDirectory() ? FOLDER : FILE;
    }
}
