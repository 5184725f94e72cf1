package unnamed;

/** Opens the records window of a new sequence's track on its own (its {@code main}). */
public class MainLauncher implements Runnable {

    @Override
    public void run() {
        final MainWindow window = new MainWindow(new Scene());
        final Group4 sequence = new Group4(window, "Sequence 1", "", System.currentTimeMillis(),
                new org.jogamp.vecmath.Matrix4f());
        final RecordFrame frame = new RecordFrame("", window, new SceneNode(sequence, window));
        frame.buildUi();
        frame.pack();
        frame.setVisible(true);
    }
}
