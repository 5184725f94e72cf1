package unnamed;

/** Opens the keyframe dialog of a new sequence, with its track properties panel, on its own (its {@code main}). */
public class PanelLauncher implements Runnable {

    @Override
    public void run() {
        final Scene scene = new Scene();
        try {
            scene.openProject(java.nio.file.Files.createTempDirectory("project").toString(), false);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        final Item2 item = new Item2(1, 1);
        item.setName("Item 1", false);
        Environment.getInstance().addItem(item);
        final MainWindow window = new MainWindow(scene);
        window.getRoutes().add(new Route(window, 1, "Route 1"));
        final KeyframeDialog dialog = new KeyframeDialog("", window, null);
        dialog.pack();
        dialog.setVisible(true);
    }
}
