/*
 * A Runnable that sets the main window's progress bar value to 100 when run.
 */
package unnamed;

/** Shows the task's progress bar full. */
public class ProgressFinishTask implements Runnable {

    private final MainWindow3 window;

    public ProgressFinishTask(final MainWindow3 window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.progressBar.setProgressValue(100);
    }
}
