package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DockedViewTest {

    /** Waits up to 20 s for the condition, checking it on the event dispatch thread. */
    private static void await(final BooleanSupplier condition) throws Exception {
        // System.nanoTime is used for the deadline because it only moves forward, so clock changes
        // cannot shorten or stretch the 20 s wait.
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // A one-element array carries the result out of the lambda, because a captured local must
        // be effectively final.
        final boolean[] met = new boolean[1];
        while (System.nanoTime() < end) {
            // Swing state is only read on the event dispatch thread, so each check waits its turn
            // behind events already queued, such as a pending repaint or camera update.
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            // There is no sleep, so checks follow one another back to back until the deadline.
            Thread.onSpinWait();
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    void theViewDockedInTheMainFrameRendersTheProjectAndTheMouseOrbitsItsCamera(@TempDir final Path dir) throws Exception {
        // Each test opens a fresh project in its own JUnit temporary folder, so tests share no
        // saved state.
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        // The override gives shutdown an empty body, so the frame's dispose at the end cannot run
        // the program's shutdown.
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        // The viewer is read only after the dockable reports it loaded.
        await(() -> item.isLoaded());
        final PerspectiveView view = item.getViewer();

        assertSame(view, context.getView());
        assertTrue(context.getCaptureDevices().contains(view));
        // the view opening made a node viewer the active one: the display settings read it through the session
        assertNotNull(context.getActiveViewer());
        assertSame(context.getActiveViewer(), context.getScene().getMain().getViewer());
        assertTrue(context.getScene().getActivePanels().contains(item));
        assertTrue(item.getTitleText().endsWith("no scene"));
        // the scene's "update the 3D view" command shows the panel's title anew
        final java.util.List<String> titles = new java.util.concurrent.CopyOnWriteArrayList<>();
        item.addDockableListener(new bibliothek.gui.dock.event.DockableAdapter() {
            @Override
            public void titleTextChanged(final bibliothek.gui.Dockable dockable, final String oldTitle,
                    final String newTitle) {
                titles.add(newTitle);
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            view.setTitle("Site");
            context.execute(Command.UPDATE_3DVIEW, null);
        });
        // Only the last title counts, since earlier changes may have fired too; startsWith allows
        // for the suffix the title carries after the name, as checked above.
        assertTrue(titles.get(titles.size() - 1).startsWith("Site"), titles.toString());
        // drawn: the scene's background fills the canvas on the screen
        final Robot robot = new Robot();
        await(() -> {
            // The canvas position is read on every pass because the frame may still be moving onto
            // the screen.
            final Point at = view.getCanvas().getLocationOnScreen();
            final int rgb = robot.getPixelColor(at.x + 10, at.y + 10).getRGB();
            // Unpacks the red, green and blue bytes of the packed RGB value; each must be within 2
            // of (64, 77, 89) to allow for colour rounding.
            final int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
            return Math.abs(r - 64) <= 2 && Math.abs(g - 77) <= 2 && Math.abs(b - 89) <= 2;
        });

        final Transform3D before = view.getCamera().getTransform();
        SwingUtilities.invokeAndWait(() -> {
            final RenderCanvas canvas = view.getCanvas();
            final long t = System.currentTimeMillis();
            // Press at (100, 100), drag along y 120 from x 110 to 200 in ten 10-pixel steps, then
            // release. Timestamps t + x keep increasing, and the release comes last at t + 300.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                    100, 100, 1, false, MouseEvent.BUTTON1));
            for (int x = 110; x <= 200; x += 10) {
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, t + x, InputEvent.BUTTON1_DOWN_MASK,
                        x, 120, 0, false, MouseEvent.NOBUTTON));
            }
            // The release carries no modifier, since no button is still held once it ends.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t + 300, 0, 200, 120, 1, false,
                    MouseEvent.BUTTON1));
        });
        // The camera may update after the events are handled, so this waits instead of asserting
        // at once.
        await(() -> !view.getCamera().getTransform().equals(before));

        // reset view puts the camera back where it looked from at first
        SwingUtilities.invokeAndWait(context::resetView);
        // 20 is the zoom the camera starts with, as the button test also asserts.
        assertEquals(20.0, view.getCamera().getZoom(), 1e-6);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** The pixel of the canvas where a world point is drawn. */
    private static java.awt.Point pixelOf(final RenderCanvas canvas, final double x, final double y, final double z) {
        // World point to image plate, then image plate to pixel, rounded to the nearest. This is
        // only meaningful once the canvas has drawn with its camera.
        final Transform3D toPlate = new Transform3D();
        canvas.getVworldToImagePlate(toPlate);
        final org.jogamp.vecmath.Point3d at = new org.jogamp.vecmath.Point3d(x, y, z);
        toPlate.transform(at);
        final org.jogamp.vecmath.Point2d pixel = new org.jogamp.vecmath.Point2d();
        canvas.getPixelLocationFromImagePlate(at, pixel);
        return new java.awt.Point((int) Math.round(pixel.x), (int) Math.round(pixel.y));
    }

    /** Waits until the canvas has drawn in its camera: the world's origin shows inside it, not at its corner (0, 0). */
    private static void awaitDrawn(final PerspectiveView view) throws Exception {
        await(() -> {
            final Point at = pixelOf(view.getCanvas(), 0, 0, 0);
            // Before the first frame the origin maps to (0, 0). A point strictly inside the canvas
            // shows the real camera transform is in use.
            return at.x > 0 && at.y > 0 && new java.awt.Rectangle(view.getCanvas().getSize()).contains(at);
        });
    }

    /** Tools > Fit a plate on its corners, clicked at (0, 0), (0.6, 0), (0.6, 0.4) and (0, 0.4). */
    private static void fitPlate() throws Exception {
        // The corners make a 0.6 by 0.4 plate centred on (0.3, 0.2).
        final ShapeFitAction tool = new ShapeFitAction(ShapeFitAction.Kind.PLATE);
        SwingUtilities.invokeAndWait(() -> Environment.getInstance().startAction(tool, null));
        for (final double[] p : new double[][] { { 0, 0 }, { 0.6, 0 }, { 0.6, 0.4 }, { 0, 0.4 } }) {
            Environment.getInstance().firePick(new RouteNode(new org.jogamp.vecmath.Point3d(p[0], p[1], 0), EventType.MOUSE_CLICK));
            // An empty task flushes the event queue, so each pick is handled before the next one
            // is fired.
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    /** A plate fitted with Tools > Fit a plate, selected as the part list selects it: dragging the gizmo's z ring turns it. */
    @Test
    void draggingTheGizmosRingTurnsTheSelectedPartInTheDockedView(@TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        await(() -> item.isLoaded());
        final PerspectiveView view = item.getViewer();
        try {
            fitPlate();
            final java.util.List<Item2> parts = Environment.currentContext().getStore().getDefaultGroup().getItems();
            await(() -> !parts.isEmpty() && view.getDrawing().numChildren() > 0);
            final Group2 plate = (Group2) parts.get(0);
            final org.jogamp.java3d.Node drawn = view.getDrawing().getChild(0);
            assertSame(plate, drawn.getUserData());

            // selected in the part list: the view shows the gizmo on it
            SwingUtilities.invokeAndWait(() -> context.show(plate, null, false, GameSettings.DEFAULT));
            assertTrue(plate.isSelected());
            assertSame(plate, view.getSelectedPart());
            assertTrue(context.getManipulator() instanceof ManipulatorGizmo);
            // Two children: the plate and the gizmo.
            assertEquals(2, view.getDrawing().numChildren());

            // the canvas has drawn in its camera: its pixels are where the plate shows
            awaitDrawn(view);
            // drag the z ring (radius 2 round the plate's centre, facing the camera) a quarter turn
            final org.jogamp.vecmath.Point3f corner = new org.jogamp.vecmath.Point3f(plate.getOffsetPoints().get(0));
            final Transform3D camera = view.getCamera().getTransform();
            SwingUtilities.invokeAndWait(() -> {
                final RenderCanvas canvas = view.getCanvas();
                final long t = System.currentTimeMillis();
                // from 45 degrees, where no other ring crosses it, to 135 degrees
                Point at = pixelOf(canvas, 0.3 + Math.sqrt(2), 0.2 + Math.sqrt(2), 0);
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                        at.x, at.y, 1, false, MouseEvent.BUTTON1));
                for (int step = 1; step <= 9; step++) {
                    // Steps of π/18 (10 degrees), nine of them, end at 135 degrees: a quarter turn
                    // anticlockwise.
                    final double a = Math.PI / 4 + step * Math.PI / 18;
                    at = pixelOf(canvas, 0.3 + 2 * Math.cos(a), 0.2 + 2 * Math.sin(a), 0);
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, t + step,
                            InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 0, false, MouseEvent.NOBUTTON));
                }
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t + 20, 0, at.x, at.y, 1, false,
                        MouseEvent.BUTTON1));
            });
            // the corner turned a quarter about the plate's centre (0.3, 0.2), and the plate is drawn anew there
            final org.jogamp.vecmath.Point3f turned = plate.getOffsetPoints().get(0);
            // A +90 degree turn about (cx, cy) maps (x, y) to (cx − (y − cy), cy + (x − cx)). The
            // corner (0, 0) goes to (0.5, −0.1).
            assertEquals(0.3 + (0.2 - corner.y), turned.x, 0.05, turned.toString());
            assertEquals(0.2 + (corner.x - 0.3), turned.y, 0.05, turned.toString());
            // Still two children: the plate's drawing was replaced, not added beside the old one.
            assertEquals(2, view.getDrawing().numChildren());
            boolean redrawn = false;
            for (int i = 0; i < view.getDrawing().numChildren(); i++) {
                // Redrawn means a child for the plate that is a different node from the one drawn
                // before the drag.
                redrawn |= view.getDrawing().getChild(i).getUserData() == plate && view.getDrawing().getChild(i) != drawn;
            }
            assertTrue(redrawn);
            // its frame turned with it: the rings, along whose x axis a next step goes, are drawn on the turned axes
            final org.jogamp.vecmath.Vector3f x = ((ManipulatorGizmo) context.getManipulator()).getFrames().getXAxis();
            // A quarter turn about z takes the x axis (1, 0, 0) to (0, 1, 0).
            assertEquals(1.0, x.y, 0.05, x.toString());
            // the camera stayed where it was while the ring was dragged
            assertEquals(camera, view.getCamera().getTransform());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    /** A plate fitted with Tools > Fit a plate: pressing on its corner in the docked view and dragging it moves the corner. */
    @Test
    void draggingAFittedPlatesCornerInTheDockedViewResizesThePlate(@TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        await(() -> item.isLoaded());
        final PerspectiveView view = item.getViewer();
        try {
            fitPlate();
            await(() -> view.getDrawing().numChildren() > 0);
            final Group2 plate = (Group2) view.getDrawing().getChild(0).getUserData();
            final String name = plate.getName();
            awaitDrawn(view);
            final Transform3D camera = view.getCamera().getTransform();
            SwingUtilities.invokeAndWait(() -> {
                final RenderCanvas canvas = view.getCanvas();
                final long t = System.currentTimeMillis();
                // from the corner (0, 0) to (-0.2, -0.1)
                Point at = pixelOf(canvas, 0, 0, 0);
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                        at.x, at.y, 1, false, MouseEvent.BUTTON1));
                for (int step = 1; step <= 4; step++) {
                    // Four steps of (−0.05, −0.025) end at (−0.2, −0.1).
                    at = pixelOf(canvas, -0.05 * step, -0.025 * step, 0);
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, t + step,
                            InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 0, false, MouseEvent.NOBUTTON));
                }
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t + 20, 0, at.x, at.y, 1, false,
                        MouseEvent.BUTTON1));
            });
            // the corner followed the mouse (the opposite one mirrored it about the centre), and so did its values
            final org.jogamp.vecmath.Point3f corner = plate.getOffsetPoints().get(0);
            assertEquals(-0.2, corner.x, 0.02, corner.toString());
            assertEquals(-0.1, corner.y, 0.02, corner.toString());
            // The corner moved 0.2 left and the opposite one mirrored it 0.2 right, so the width
            // is 0.6 + 0.4 = 1.0.
            assertEquals(1.0, Double.parseDouble(plate.collectValues().get(FieldKey.WIDTH)), 0.04);
            // placed again on its new size, it keeps its name
            assertEquals(name, plate.getName());
            assertEquals(camera, view.getCamera().getTransform());
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void anItemAddedToTheKeyframeEditorsSceneIsACopyInTheToolsModelNamedAfterItsPlaceAmongTheItems() throws Exception {
        // Reuses the shared scene when one exists.
        final Scene scene = Scene.getInstance() != null ? Scene.getInstance() : new Scene() {
        };
        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(scene);
            final int before = window.getItems().size();
            final Item2 item = new Item2(3, 1);
            SceneUtils.addItem(window, item);

            final java.util.List<Node3> items = window.getItems();
            assertEquals(before + 1, items.size());
            final Item2 added = (Item2) items.get(items.size() - 1);
            // Compared by reference: the window holds a copy, not the item passed in.
            assertTrue(added != item);
            // The name is the item's 1-based position among the window's items.
            assertEquals(String.valueOf(before + 1), added.getName());
            assertTrue(Environment.getInstance().getModel().getState().getItems().contains(added));

            // an item that says it is attached already is not added again
            final Item2 attached = new Item2(4, 1);
            attached.setProperty("scene.item.attached", "true", true);
            SceneUtils.addItem(window, attached);
            assertEquals(before + 1, window.getItems().size());
            window.dispose();
        });
    }

    @Test
    void aCaptureDevicesTransformAppliedThroughTheKeyframeEditorPutsTheProgramsViewWhereTheDeviceLooksFrom(
            @TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        await(() -> item.isLoaded());
        final PerspectiveView view = item.getViewer();
        final PerspectiveView device = new PerspectiveView(context, ViewMode.AUTOMATIC, false, null);
        final Transform3D from = new Transform3D();
        // Only a translation, so the device looks from (3, 4, 30).
        from.setTranslation(new org.jogamp.vecmath.Vector3d(3, 4, 30));
        SwingUtilities.invokeAndWait(() -> {
            device.initialize();
            final org.jogamp.vecmath.Matrix4d matrix = new org.jogamp.vecmath.Matrix4d();
            from.get(matrix);
            device.getCamera().setTransform(matrix, null, false);
            device.getCamera().attach();
        });
        // The device's transform settles asynchronously. The main view is checked only once the
        // source holds the expected value.
        await(() -> device.getAppearance().getTransform().epsilonEquals(from, 1e-6));

        SwingUtilities.invokeAndWait(() -> {
            final MainWindow window = new MainWindow(context);
            SceneUtils.applyTransform(window, device, Environment.currentContext());
            window.dispose();
        });
        await(() -> view.getCamera().getTransform().epsilonEquals(from, 1e-6));
        SwingUtilities.invokeAndWait(() -> {
            device.cleanUp();
            frame.dispose();
        });
    }

    @Test
    void theButtonsDrawnOverTheDockedViewZoomItsCameraAndSwitchItsProjection(@TempDir final Path dir) throws Exception {
        AppContext3.getInstance().setCurrentProject(ProjectFile.create(dir, false));
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        context.initialize(new LoadContext(System.out));
        final ApplicationFrame frame = (ApplicationFrame) context.getFrame();
        final DockableItem item = frame.getViewItem();
        await(() -> item.isLoaded());
        final PerspectiveView view = item.getViewer();
        final RenderCanvas canvas = view.getCanvas();
        // a row of 30-pixel buttons, 2 apart, on the bar's 3-pixel padding: orbit, move, zoom in, zoom out, reset, projection
        final java.awt.geom.RoundRectangle2D bar = canvas.getOverlay().getShape(canvas.getSize());
        // The centre of button i is bar.x + 3 + 32·i + 15 and bar.y + 18, e.g. bar.x + 82 for zoom
        // in (i = 2). The indices used are 2 zoom in, 3 zoom out and 5 projection.
        final java.util.function.IntFunction<Point> button = i -> new Point((int) bar.getX() + 3 + i * 32 + 15,
                (int) bar.getY() + 3 + 15);
        // Press and release 50 ms apart at the button's centre. It is always called inside
        // invokeAndWait, so the events go out on the dispatch thread.
        final java.util.function.IntConsumer click = i -> {
            final Point at = button.apply(i);
            final long t = System.currentTimeMillis();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                    at.x, at.y, 1, false, MouseEvent.BUTTON1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t + 50, 0, at.x, at.y, 1, false,
                    MouseEvent.BUTTON1));
        };
        // drawn over the picture: the zoom button's grey where the scene's background was
        final Robot robot = new Robot();
        await(() -> {
            final Point at = canvas.getLocationOnScreen();
            final Point zoomIn = button.apply(2);
            final Color pixel = robot.getPixelColor(at.x + zoomIn.x, at.y + zoomIn.y);
            // Each channel must be within 3 of 89, the button's grey.
            return Math.abs(pixel.getRed() - 89) <= 3 && Math.abs(pixel.getBlue() - 89) <= 3
                    && Math.abs(pixel.getGreen() - 89) <= 3;
        });

        assertEquals(20.0, view.getCamera().getZoom(), 1e-6);
        SwingUtilities.invokeAndWait(() -> click.accept(2));
        // Zoom in takes the camera from 20 to 16, and zoom out brings it back to 20.
        await(() -> Math.abs(view.getCamera().getZoom() - 16.0) < 1e-6);
        SwingUtilities.invokeAndWait(() -> click.accept(3));
        await(() -> Math.abs(view.getCamera().getZoom() - 20.0) < 1e-6);

        assertEquals(ViewProjection.PERSPECTIVE, view.getRenderer().getProjection());
        SwingUtilities.invokeAndWait(() -> click.accept(5));
        // Asserted at once: the projection switch takes effect while the click is handled.
        assertEquals(ViewProjection.ORTHOGRAPHIC, view.getRenderer().getProjection());
        final double scale = canvas.getView().getScreenScale();
        SwingUtilities.invokeAndWait(() -> click.accept(2));
        // In orthographic mode zoom shows as screen scale, so zooming in must raise it by more
        // than 20%.
        await(() -> canvas.getView().getScreenScale() > scale * 1.2);
        // looking from above: down the scene's z axis
        SwingUtilities.invokeAndWait(() -> view.getCamera().face(Face.UP));
        final Vector3d sight = new Vector3d(0, 0, -1);
        // Transform3D.transform on a vector applies only the rotation, so this gives the direction
        // of sight in the scene.
        view.getCamera().getTransform().transform(sight);
        assertEquals(-1.0, sight.z, 1e-6);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** Runs the sky renderer tool in the folder; its output, after checking it ended well. */
    private static String runSkyRenderer(final Path dir) throws Exception {
        // Runs the tool on the same Java as the tests, with the same class path.
        final String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // The working directory is the folder, so the tool finds sphere.jpg there and writes
        // beside it. Error output is merged into the one stream.
        final Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "unnamed.SkyRenderer")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waiting, so the child cannot block on a full pipe.
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(2, TimeUnit.MINUTES));
        // The tool's output becomes the failure message.
        assertEquals(0, process.exitValue(), output);
        return output;
    }

    @Test
    void theSkyRendererToolReprojectsThePanoramaOfItsFolderToTwiceAsWideAsHigh(@TempDir final Path dir) throws Exception {
        // Left half red, right half blue. JPEG is lossy, so the checks below allow wide margins.
        final BufferedImage panorama = new BufferedImage(300, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 240; y++) {
                panorama.setRGB(x, y, x < 150 ? 0xd02020 : 0x2020d0);
            }
        }
        ImageIO.write(panorama, "jpg", dir.resolve("sphere.jpg").toFile());

        runSkyRenderer(dir);

        final BufferedImage fixed = ImageIO.read(dir.resolve("sphere_2048x1024.png").toFile());
        assertEquals(2048, fixed.getWidth());
        assertEquals(1024, fixed.getHeight());
        // Sampled at mid-height, 100 pixels in from each edge of the 2048-wide output.
        final Color left = new Color(fixed.getRGB(100, 512));
        final Color right = new Color(fixed.getRGB(1948, 512));
        assertTrue(left.getRed() > 150 && left.getBlue() < 100, left.toString());
        assertTrue(right.getBlue() > 150 && right.getRed() < 100, right.toString());
    }

    @Test
    void withoutAPanoramaInItsFolderTheSkyRendererToolSaysSoAndWritesNothing(@TempDir final Path dir) throws Exception {
        final String output = runSkyRenderer(dir);

        assertTrue(output.contains("sphere.jpg"), output);
        assertFalse(Files.exists(dir.resolve("sphere_2048x1024.png")));
    }

    @Test
    void aViewPanelOffersItsViewAndEditButtonsAndKeepsItsStateUnderItsStoragePath() throws Exception {
        final DesktopContext context = new DesktopContext() {
            @Override
            public void shutdown() {
            }
        };
        final ViewContext[] panel = new ViewContext[1];
        // The panel is built on the dispatch thread, like any Swing component.
        SwingUtilities.invokeAndWait(() -> panel[0] = new ViewContext(new WindowSession(context),
                new bibliothek.util.Path("view"), new Settings2()));

        assertEquals("View", panel[0].getTitleText());
        assertEquals(Paths.get("settings", "view-context.layout"), panel[0].getStoragePath());
        final java.util.List<String> tips = new java.util.ArrayList<>();
        for (final java.awt.Component c : panel[0].toolBar.getComponents()) {
            if (c instanceof AbstractButton button) {
                tips.add(button.getToolTipText());
                assertNotNull(button.getIcon());
            }
        }
        // Exactly two buttons, in this order, each with an icon.
        assertEquals(java.util.List.of("View", "Edit"), tips);
        assertSame(panel[0].toolBar, panel[0].getContentPane().getComponent(0));
    }
}
