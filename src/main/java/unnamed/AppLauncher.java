package unnamed;

/** Opens the route window on its own (its {@code main}). */
public class AppLauncher implements Runnable {

    @Override
    public void run() {
        final RouteDialog dialog = new RouteDialog(new Project(new Scene()), null);
        dialog.pack();
        dialog.setVisible(true);
    }
}
