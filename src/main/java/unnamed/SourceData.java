package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/** The data of a scene document's source as loaded: one data file, or the folder that holds them. */
public class SourceData {

    private final Path path;

    SourceData(final Path path) {
        this.path = path;
    }

    /** Whether a path names data that can be loaded: an existing file or folder. */
    public static boolean isValid(final Path path) {
        return path != null && Files.exists(path);
    }
}
