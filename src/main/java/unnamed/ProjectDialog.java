package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Where a project shows the progress of its background tasks. */
public class ProjectDialog {

    private final List<ProgressTracker> shown = new ArrayList<>();

    /** Shows the task's progress. */
    public void showProgress(final ProgressTracker tracker) {
        shown.add(tracker);
    }

    /** The task is done: its progress goes away. */
    public void hideProgress(final ProgressTracker tracker) {
        shown.remove(tracker);
        tracker.close();
    }
}
