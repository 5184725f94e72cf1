package unnamed;

/** The program's message bus: what is published is logged and shown in the main window's status line. */
public final class SystemBus {

    private SystemBus() {
    }

    public static void publish(final Notification notification) {
        Log.logger.info(notification.toString());
        final Scene scene = Scene.getInstance();
        if (scene != null) {
            scene.showMessage(new Messages(null, notification.toString()), 0, null, null, null);
        }
    }
}
