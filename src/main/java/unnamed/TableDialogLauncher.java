package unnamed;

/** Opens the waypoint table of a new, empty route on its own (TableDialog's {@code main}). */
public class TableDialogLauncher implements Runnable {

    @Override
    public void run() {
        final Project project = new Project(Scene.getInstance());
        new TableDialog(project, new Route(project, 1, "")).setVisible(true);
    }
}
