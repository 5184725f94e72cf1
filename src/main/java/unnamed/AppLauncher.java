package unnamed;

/** Opens the route window on its own (its {@code main}). */
public class AppLauncher implements Runnable {

    @Override
    public void run() {
        new RouteDialog(new Project(Scene.getInstance()), null).setVisible(true);
    }
}
