package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import java.awt.EventQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobeLayerTest {

    @Test
    void globeLayerBuildsItsTilesFromATiledPanorama(@TempDir final Path project) throws Exception {
        // Left half red, right half blue, so each tile column can be told apart by its colour
        // after tiling.
        final BufferedImage panorama = new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 2048; x++) for (int y = 0; y < 1024; y++) panorama.setRGB(x, y, x < 1024 ? 0xff0000 : 0x0000ff);
        final File source = project.resolve("hall.jpg").toFile();
        ImageIO.write(panorama, "jpg", source);
        // Tools > Tile a panorama writes into the project's panoramas folder.
        final ImageTiler tiler = new ImageTiler(0, "hall", OutputTarget.UHD, source, project.resolve("panoramas"));
        // exportPages runs on the test thread; the context's doInBackground does nothing and only
        // supplies the context the call takes.
        assertTrue(tiler.exportPages(new LoadContext(System.out) {
            @Override
            protected Void doInBackground() {
                return null;
            }
        }));

        // The layer reads the projection file the tiler wrote under the panoramas/hall folder.
        final GlobeLayer globe = new GlobeLayer(false, null,
                new ImageReader2(project.resolve("panoramas/hall/hall.projection")));
        // The 30-second bound keeps a stalled load from hanging the test.
        assertTrue(globe.load(null, RenderMode2.values()[0], false, null, 0).get(30, TimeUnit.SECONDS));
        // 2 tile columns: a 2 x 2 grid of sphere patches, each textured, left half red, right half blue.
        assertEquals(4, globe.getTiles().size());
        assertTrue(globe.getView().isComplete());
        assertEquals(1, globe.getRoot().numChildren());
        final TileSource tiles = globe.getSource();
        // JPEG is lossy, so colours are checked against a threshold: a red channel above 0xc0
        // counts as red.
        assertTrue((tiles.patch(0, 1).getRGB(10, 10) & 0xff0000) > 0xc00000);
        assertTrue((tiles.patch(1, 0).getRGB(10, 10) & 0xff) > 0xc0);
    }

    @Test
    void viewShowsAPanoramaLayerAsAGlobeInTheDockedView(@TempDir final Path project) throws Exception {
        final BufferedImage panorama = new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB);
        final File source = project.resolve("hall.jpg").toFile();
        ImageIO.write(panorama, "jpg", source);
        assertTrue(new ImageTiler(0, "hall", OutputTarget.UHD, source, project.resolve("panoramas"))
                .exportPages(new LoadContext(System.out) {
                    @Override
                    protected Void doInBackground() {
                        return null;
                    }
                }));
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(project, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        // Polls for up to 20 seconds, reading the flag on the event thread; the one-element array
        // lets the lambda write it.
        final long end = System.currentTimeMillis() + 20_000;
        final boolean[] loaded = new boolean[1];
        while (!loaded[0] && System.currentTimeMillis() < end) {
            EventQueue.invokeAndWait(() -> loaded[0] = frame.getViewItem().isLoaded());
        }
        final PerspectiveView view = frame.getViewItem().getViewer();
        // Counted before the layer is shown, so the checks below see exactly one child added.
        final int children = view.getDrawing().numChildren();
        final Path file = project.resolve("panoramas/hall/hall.projection");

        // as View > Show panorama layer does with the chosen file; showing it again replaces it
        final GlobeLayer globe = PanoramaLayer.show(view, file).get(30, TimeUnit.SECONDS);
        assertEquals(children + 1, view.getDrawing().numChildren());
        assertTrue(globe.getRoot().isLive());
        PanoramaLayer.show(view, file).get(30, TimeUnit.SECONDS);
        assertEquals(children + 1, view.getDrawing().numChildren());
        // Disposed on the event thread, as Swing components must be.
        EventQueue.invokeAndWait(frame::dispose);
    }
}
