package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The scan files a point-cloud build reads, numbered in the order they were registered; saved beside the index. */
public class PathRegistry {

    static final String FILE_NAME = "sources.txt";

    private final BuildSettings settings;
    private final boolean absolute;
    private final List<String> paths = new ArrayList<>();

    /** @param absolute save the paths resolved against the input folder, else as registered */
    public PathRegistry(BuildSettings settings, boolean absolute) {
        this.settings = settings;
        this.absolute = absolute;
    }

    public synchronized void register(String path) {
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }

    public synchronized int indexOf(String path) {
        return paths.indexOf(path);
    }

    public synchronized int size() {
        return paths.size();
    }

    /** Writes one line "index path" a scan into the folder. */
    public synchronized void save(Path folder) throws IOException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = absolute ? settings.inputPath.resolve(paths.get(i)).toAbsolutePath().toString() : paths.get(i);
            lines.add(i + " " + path);
        }
        Files.createDirectories(folder);
        Files.write(folder.resolve(FILE_NAME), lines);
    }
}
