package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** File and path helpers. */
public final class Files2 {

    private Files2() {
    }

    /** The absolute path, without "." and ".." parts. */
    public static Path normalize(final Path path) {
        return path.toAbsolutePath().normalize();
    }

    /** The path as a class-path resource name: its parts joined by '/'. */
    public static String toResourcePath(final Path path) {
        return path.toString().replace(File.separatorChar, '/');
    }

    /** Creates the missing parent folders of a file about to be written. */
    public static void prepareFile(final Path file) {
        final Path parent = file.toAbsolutePath().getParent();
        if (parent == null) {
            return;
        }
        try {
            Files.createDirectories(parent);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
