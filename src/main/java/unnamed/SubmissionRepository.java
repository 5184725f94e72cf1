package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The repository of submitted documents: a local folder that keeps a copy of each submission file. */
public class SubmissionRepository {

    private final Path folder;

    public SubmissionRepository(final Path folder) {
        this.folder = folder;
    }

    public Path getFolder() {
        return folder;
    }

    /** Saves the file and puts a copy of it into the repository folder. */
    public void add(final SubmissionFile file) {
        update(file);
    }

    /** Saves the file and replaces its copy in the repository folder. */
    public void update(final SubmissionFile file) {
        try {
            file.save();
            Files.createDirectories(folder);
            Files.copy(file.getPath(), folder.resolve(file.getPath().getFileName()),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (final IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }
}
