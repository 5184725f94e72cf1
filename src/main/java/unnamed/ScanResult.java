package unnamed;

import java.nio.file.Path;
import java.util.List;

/** The scan files found for a build, the disk they lie on and the points their headers count. */
public class ScanResult {

    public final List<SourceFile> paths;
    public final Path root;
    public final long pointCount;

    public ScanResult(List<SourceFile> paths, Path root) {
        this.paths = paths;
        this.root = root;
        this.pointCount = paths == null ? 0 : paths.stream().mapToLong(SourceFile::getPointCount).sum();
    }
}
