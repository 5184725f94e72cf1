package unnamed;

/** Opens the presets dialog on an empty item in the program's context (RecordEditDialog's own main). */
public class StartupTask implements Runnable {

    @Override
    public void run() {
        new DesktopContext();
        final RecordEditDialog dialog = new RecordEditDialog(new Item2(0, 0), null);
        dialog.setVisible(true);
    }
}
