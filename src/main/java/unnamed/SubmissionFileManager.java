package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The submission files the program knows, by path; files on disk are read when first asked for. */
public class SubmissionFileManager {

    private final Map<Path, SubmissionFile> files = new ConcurrentHashMap<>();

    /** The submission file at the path; null when there is none. */
    public SubmissionFile find(final Path path) {
        final Path key = path.toAbsolutePath().normalize();
        SubmissionFile file = files.get(key);
        if (file == null && Files.isRegularFile(key)) {
            file = SubmissionFile.read(key);
            if (file != null) {
                files.put(key, file);
            }
        }
        return file;
    }

    public void register(final SubmissionFile file) {
        files.put(file.getPath().toAbsolutePath().normalize(), file);
    }

    /** Reads the file again from disk. */
    public void reload(final SubmissionFile file) {
        file.reload();
    }
}
