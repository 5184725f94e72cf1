package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DockedViewTest {

    /** Waits up to 20 s for the condition, checking it on the event dispatch thread. */
    private static void await(final BooleanSupplier condition) throws Exception {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        final boolean[] met = new boolean[1];
        while (System.nanoTime() < end) {
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (met[0]) {
                return;
            }
            Thread.onSpinWait();
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    void theViewDockedInTheMainFrameRendersTheProjectAndTheMouseOrbitsItsCamera(@TempDir final Path dir) throws Exception {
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

        assertSame(view, context.getView());
        assertTrue(context.getCaptureDevices().contains(view));
        assertTrue(context.getScene().getActivePanels().contains(item));
        assertTrue(item.getTitleText().endsWith("no scene"));
        // drawn: the scene's background fills the canvas on the screen
        final Robot robot = new Robot();
        await(() -> {
            final Point at = view.getCanvas().getLocationOnScreen();
            final int rgb = robot.getPixelColor(at.x + 10, at.y + 10).getRGB();
            final int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
            return Math.abs(r - 64) <= 2 && Math.abs(g - 77) <= 2 && Math.abs(b - 89) <= 2;
        });

        final Transform3D before = view.getCamera().getTransform();
        SwingUtilities.invokeAndWait(() -> {
            final RenderCanvas canvas = view.getCanvas();
            final long t = System.currentTimeMillis();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK,
                    100, 100, 1, false, MouseEvent.BUTTON1));
            for (int x = 110; x <= 200; x += 10) {
                canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, t + x, InputEvent.BUTTON1_DOWN_MASK,
                        x, 120, 0, false, MouseEvent.NOBUTTON));
            }
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, t + 300, 0, 200, 120, 1, false,
                    MouseEvent.BUTTON1));
        });
        await(() -> !view.getCamera().getTransform().equals(before));

        // reset view puts the camera back where it looked from at first
        SwingUtilities.invokeAndWait(context::resetView);
        assertEquals(20.0, view.getCamera().getZoom(), 1e-6);
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
