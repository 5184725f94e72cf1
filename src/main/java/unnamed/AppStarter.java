package unnamed;

/** Starts the feature table program: the feature table window with its table, shown. */
class AppStarter implements Runnable {

    @Override
    public void run() {
        final ExportFrame frame = new ExportFrame();
        frame.rebuildTable();
        frame.setVisible(true);
    }
}
