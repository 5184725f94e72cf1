package unnamed;

/** Opens the motion path window on its own (its {@code main}), for a new route, in a keyframe editor of its own. */
public class ListFrameLauncher implements Runnable {

    @Override
    public void run() {
        new ListFrame(new MainWindow(new Scene()), null).setVisible(true);
    }
}
