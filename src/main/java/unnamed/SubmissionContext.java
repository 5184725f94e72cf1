package unnamed;

import java.nio.file.Path;

/** Where and how documents are submitted: the mode, and the repository the submission files go to. */
public class SubmissionContext {

    private final SubmissionMode mode;
    private final SubmissionRepository repository;

    public SubmissionContext(final SubmissionMode mode, final Path repositoryFolder) {
        this.mode = mode;
        this.repository = new SubmissionRepository(repositoryFolder);
    }

    public SubmissionMode getMode() {
        return mode;
    }

    public SubmissionRepository getRepository() {
        return repository;
    }
}
