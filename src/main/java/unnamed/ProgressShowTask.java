package unnamed;

/** Shows the progress bar while a task runs. */
public class ProgressShowTask implements Runnable {

    private final MainWindow3 window;

    public ProgressShowTask(final MainWindow3 window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.progressBar.setVisible(true);
    }
}
