package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;

/** An entry of a zip file with its path inside its group's folder. */
public class ZipEntryRef {

    private final ZipEntry entry;
    private final Path path;

    public ZipEntryRef(ZipEntry entry, Path path) {
        this.entry = entry;
        this.path = path;
    }
}
