package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * View &gt; Show panorama layer: a panorama layer that Tools &gt; Tile a panorama wrote (its .projection file in the
 * project's panoramas folder) shown in the 3D view as tiles on a sphere ({@link GlobeLayer}).
 */
public final class PanoramaLayer {

    private PanoramaLayer() {
    }

    /**
     * Loads the layer of the projection file and, once its tiles are textured, shows it in the view (in place of an
     * earlier showing of that file) with the camera looking at the globe from outside; completes with the layer.
     */
    public static CompletableFuture<GlobeLayer> show(final PerspectiveView view, final Path projection) {
        final GlobeLayer layer = new GlobeLayer(false, view, new ImageReader2(projection));
        return layer.load(null, RenderMode2.DEFAULT, false, null, 0).thenApply(loaded -> {
            if (!Boolean.TRUE.equals(loaded)) {
                throw new CompletionException(new IOException(projection + ": tiles not loaded"));
            }
            view.replaceDrawn(projection, layer.getRoot());
            final Point3d center = new Point3d();
            view.getCamera().lookAt(new Point3d(0, 0, 4 * Scale.toScene * 135), center, new Vector3d(0, 1, 0));
            view.getCamera().setCenter(center, null);
            return layer;
        });
    }

    /** Asks for a projection file in the open project's panoramas folder and shows its layer; a message if it cannot. */
    public static void open(final Component parent, final PerspectiveView view) {
        final ProjectFile project = AppContext3.getInstance().getCurrentProject();
        final String title = Messages.get("menu.view.panoramaLayer");
        final Path file = FileChooser.chooseFileAdvanced(title,
                project != null ? project.getPath().resolve("panoramas") : null, null, parent, JFileChooser.FILES_ONLY,
                List.of(new CategoryFileFilter(Messages.get("menu.view.panoramaLayer.files"),
                        new ExtensionFileFilter("projection"))), false);
        if (file == null) {
            return;
        }
        CompletableFuture<GlobeLayer> shown;
        try {
            shown = show(view, file);
        } catch (RuntimeException e) {
            shown = CompletableFuture.failedFuture(e);
        }
        shown.whenComplete((layer, e) -> {
            if (e != null) {
                Log.logger.error(Log.stackTrace(e));
                final Throwable cause = e instanceof CompletionException && e.getCause() != null ? e.getCause() : e;
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent,
                        Messages.get("menu.view.panoramaLayer.failed", file, cause.getMessage()), title,
                        JOptionPane.ERROR_MESSAGE));
            }
        });
    }
}
