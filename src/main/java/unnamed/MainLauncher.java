package unnamed;

/** Opens the records window on its own (its {@code main}). */
public class MainLauncher implements Runnable {

    @Override
    public void run() {
        new RecordFrame("", new MainWindow(Scene.getInstance()), null).setVisible(true);
    }
}
