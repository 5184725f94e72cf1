package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Path helpers of the point-cloud build. */
public final class PathParser {

    private PathParser() {
    }

    /** Creates the file, and the folders above it, when it is not there yet. */
    public static void ensureFile(File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        file.createNewFile();
    }
}
