package unnamed;

/** The outcome of the submission dialog: its status, and the reporter that holds the messages of a failure. */
public class SubmissionResult {

    private SubmissionStatus status;
    private final Reporter reporter;

    public SubmissionResult() {
        this(null);
    }

    public SubmissionResult(final SubmissionStatus status) {
        this.status = status;
        this.reporter = Reporters.create("Submission");
    }

    public SubmissionStatus getStatus() {
        return status;
    }

    public void setStatus(final SubmissionStatus status) {
        this.status = status;
    }

    public Reporter getReporter() {
        return reporter;
    }
}
