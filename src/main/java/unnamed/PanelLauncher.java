package unnamed;

/** Opens the keyframe dialog of a new sequence, with its track properties panel, on its own (its {@code main}). */
public class PanelLauncher implements Runnable {

    @Override
    public void run() {
        new KeyframeDialog("", new MainWindow(Scene.getInstance()), null).setVisible(true);
    }
}
