package unnamed;

/** Opens the waypoint table of a new route with one waypoint on its own (TableDialog's {@code main}). */
public class TableDialogLauncher implements Runnable {

    @Override
    public void run() {
        final Project project = new Project(new Scene());
        final Route route = new Route(project, 1, "Route 1");
        route.addAccount(new Account(1, route, 0, 0, 0, 0, "stop", 1000, ""));
        final TableDialog dialog = new TableDialog(project, route);
        dialog.pack();
        dialog.setVisible(true);
    }
}
