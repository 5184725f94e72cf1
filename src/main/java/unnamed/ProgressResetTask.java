package unnamed;

/** Hides the progress bar and empties it once the task is done. */
public class ProgressResetTask implements Runnable {

    private final MainWindow3 window;

    public ProgressResetTask(final MainWindow3 window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.progressBar.setProgressValue(0);
        window.progressBar.setVisible(false);
    }
}
