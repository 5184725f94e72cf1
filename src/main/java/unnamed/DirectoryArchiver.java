/*
 * Walks a source folder and writes each regular file under it into a zip in the work folder, named
 * after the source folder. Entry names are paths relative to the source with forward slashes. An
 * I/O failure is logged and reported as the return code 1 instead of being thrown.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs a folder into a zip archive. */
public final class DirectoryArchiver {

    private DirectoryArchiver() {
    }

    /** Packs the source folder into "name.zip" in the work folder; 0 when done, 1 when it fails. */
    public static int run(final String source, final String target, final String work) {
        final Path from = Paths.get(source);
        // Example: source /data/report and work /tmp give /tmp/report.zip.
        final Path zip = Paths.get(work).resolve(from.getFileName() + ".zip");
        // The resources close in reverse order, so the zip stream finishes its entries before the
        // file stream closes.
        try (Stream<Path> walk = Files.walk(from); OutputStream file = Files.newOutputStream(zip);
                ZipOutputStream out = new ZipOutputStream(file)) {
            // Only regular files become entries, so empty folders do not appear in the archive.
            final List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            for (final Path path : files) {
                // Example: the path sub\a.txt under the source becomes the entry sub/a.txt.
                out.putNextEntry(new ZipEntry(from.relativize(path).toString().replace('\\', '/')));
                Files.copy(path, out);
                out.closeEntry();
            }
            return 0;
        } catch (final IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return 1;
        }
    }
}
