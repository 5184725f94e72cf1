package unnamed;

/** Follows a background job: told when the job is done. */
public interface ProgressMonitor {

    void done();
}
