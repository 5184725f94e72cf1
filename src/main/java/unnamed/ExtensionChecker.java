package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Checks that a path names a file with content to import. */
public final class ExtensionChecker {

    private ExtensionChecker() {
    }

    /** Whether the file is not empty; an IOException when it cannot be read. */
    public static boolean isValid(final String path) throws IOException {
        return Files.size(Paths.get(path)) > 0;
    }
}
