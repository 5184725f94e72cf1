package unnamed;

import java.awt.Color;

/** Tells the user how a detection in the scans ended: nothing found, or what was found (its size). */
public final class StageStatusMessage {

    private StageStatusMessage() {
    }

    public static void sendDetectFail() {
        final Scene scene = Scene.getInstance();
        Log.logger.info(Messages.get("detect.failed"));
        if (scene != null) {
            scene.showMessage(new Messages("detect.failed"), 2, null, Color.BLACK, Color.RED);
        }
    }

    /** The detected shape's diameter, in the project's length unit, shown in a report. */
    public static void sendDetectSuccess(final double diameter) {
        final Scene scene = Scene.getInstance();
        final Messages text = new Messages("detect.success", diameter);
        Log.logger.info(text.toString());
        if (scene != null) {
            javax.swing.SwingUtilities.invokeLater(
                    () -> scene.showReport(new Messages("detect.title"), text, java.util.List.of()));
        }
    }
}
