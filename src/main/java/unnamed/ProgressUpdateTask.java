package unnamed;

/** Shows how far a task is on the progress bar (percent). */
public class ProgressUpdateTask implements Runnable {

    private final MainWindow3 window;
    private final int percent;

    public ProgressUpdateTask(final MainWindow3 window, final int percent) {
        this.window = window;
        this.percent = percent;
    }

    @Override
    public void run() {
        window.progressBar.setProgressValue(percent);
    }
}
