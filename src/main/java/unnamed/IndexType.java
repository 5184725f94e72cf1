package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Where a point-cloud build finds its scans: LOCATORS and PTS list the PTS and E57 files (*.pts, *.e57) under the input path
 * (a folder or one file), E57 takes the files chosen in the settings.
 */
public enum IndexType {
    LOCATORS,
    PTS,
    E57;

    static final String EXTENSION = ".pts";

    /** The scan files, each numbered by the builder's path registry, less those the settings' filter refuses. */
    public List<SourceFile> listSources(PointCloudBuilder builder, BuildSettings settings) {
        List<SourceFile> sources = new ArrayList<>();
        if (this == E57) {
            if (settings.files != null) {
                sources.addAll(settings.files);
            }
        } else {
            Path input = settings.inputPath;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(input)) {
                files = walk.filter(Files::isRegularFile)
                        .filter(p -> p.getFileName().toString().toLowerCase().endsWith(EXTENSION)
                                || p.getFileName().toString().toLowerCase().endsWith(".e57"))
                        .sorted().collect(Collectors.toList());
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
                return sources;
            }
            for (Path file : files) {
                long count = SourceFile.countOf(file.toFile());
                String relative = Files.isDirectory(input) ? input.relativize(file).toString() : file.getFileName().toString();
                int index = count < 0 ? -1 : builder.resolvePathId(relative);
                sources.add(new SourceFile(file.toFile(), index, count));
            }
        }
        return sources.stream().filter(settings.sourceFilter).collect(Collectors.toList());
    }

    /** The bounds of all points of the scans: min x, y, z, max x, y, z. */
    public double[] computeBounds(List<SourceFile> sources, BuildSettings settings) {
        double[] bounds = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE,
                -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (SourceFile source : sources) {
            try {
                source.read(p -> {
                    for (int i = 0; i < 3; i++) {
                        bounds[i] = Math.min(bounds[i], p[i]);
                        bounds[3 + i] = Math.max(bounds[3 + i], p[i]);
                    }
                });
            } catch (IOException e) {
                Log.logger.warn(e.getMessage());
            }
        }
        return bounds;
    }
}
