package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The snapshot annotation editor: tools draw on the image through its canvas, and the save writes the annotated image. */
class ImageEditDialogTest {

    /**
     * Background colour, distinct from the red the rectangle is drawn in, so strokes show in the
     * saved pixels.
     */
    private static final Color GRAY = new Color(90, 90, 90);

    @TempDir
    Path dir;

    private static BufferedImage grayImage() {
        final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(GRAY);
        g.fillRect(0, 0, 200, 100);
        g.dispose();
        return image;
    }

    /**
     * Depth-first search by button text; null when nothing matches.
     */
    private static AbstractButton button(final Container root, final String text) {
        for (final Component c : root.getComponents()) {
            if (c instanceof AbstractButton b && text.equals(b.getText())) {
                return b;
            }
            if (c instanceof Container inner && button(inner, text) != null) {
                return button(inner, text);
            }
        }
        return null;
    }

    /** Clicks the canvas where the image point is shown. */
    private static void clickAt(final ImageEditDialog dialog, final double x, final double y) {
        // Image point to canvas point through the view transform, so the click hits that image
        // pixel whatever the zoom or offset.
        final Point2D p = dialog.canvas.getViewTransform().transform(new Point2D.Double(x, y), null);
        dialog.canvas.dispatchEvent(new MouseEvent(dialog.canvas, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                (int) Math.round(p.getX()), (int) Math.round(p.getY()), 1, false));
    }

    private static ImageEditDialog open(final BufferedImage image) {
        final ImageEditDialog dialog = new ImageEditDialog(null, image, new DesktopContext(), 1);
        // Modeless, so setVisible returns instead of blocking the event thread inside
        // invokeAndWait.
        dialog.setModalityType(Dialog.ModalityType.MODELESS);
        dialog.setVisible(true);
        return dialog;
    }

    /** The rectangle tool: two clicks on the canvas span a rectangle; the save button writes it into the PNG. */
    @Test
    void rectangleDrawnOnTheCanvasIsSaved() throws Exception {
        // The shots folder does not exist beforehand, so saving has to create it.
        final Path file = dir.resolve("shots").resolve("hall.png");
        SwingUtilities.invokeAndWait(() -> {
            final ImageEditDialog dialog = open(grayImage());
            try {
                // Gives the save its name and target file; the title then shows the name.
                dialog.beginSave("Hall", file, CompletableFuture.completedFuture(null));
                assertEquals("Snapshot: Hall", dialog.getTitle());
                button(dialog.getContentPane(), "Rectangles").doClick();
                assertEquals(ToolType.RECTANGLES, dialog.getCurrentToolType());
                dialog.setLineWidth(3);

                // Two clicks give opposite corners (40, 30) and (160, 80).
                clickAt(dialog, 40, 30);
                clickAt(dialog, 160, 80);
                // The tool stays selected after a finished rectangle.
                assertEquals(ToolType.RECTANGLES, dialog.getCurrentToolType());

                final AbstractButton save = button(dialog.getContentPane(), "Save to hall.png");
                save.doClick();
            } finally {
                dialog.dispose();
            }
        });
        final BufferedImage saved = ImageIO.read(file.toFile());
        assertEquals(200, saved.getWidth());
        // PNG is lossless, so pixels compare exactly: (40, 55) lies on the left edge, (100, 80) on
        // the bottom edge, (100, 55) inside stays gray so only the outline is drawn, and (20, 55)
        // is outside.
        assertEquals(Color.RED.getRGB(), saved.getRGB(40, 55));
        assertEquals(Color.RED.getRGB(), saved.getRGB(100, 80));
        assertEquals(GRAY.getRGB(), saved.getRGB(100, 55));
        assertEquals(GRAY.getRGB(), saved.getRGB(20, 55));
        assertTrue(Files.size(file) > 0);
    }

    /** The text tool: a click places the text, typed keys write it, backspace deletes, Enter completes it. */
    @Test
    void textIsTypedThroughTheDialogsKeys() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final ImageEditDialog dialog = open(grayImage());
            try {
                final TextAnnotation text = (TextAnnotation) dialog.selectTool(ToolType.TEXTS);
                clickAt(dialog, 20, 20);
                // Types Pumpx; the backspace below removes the x, and the text stays open until
                // Enter.
                for (final char c : "Pumpx".toCharArray()) {
                    dialog.handleKeyEvent(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
                }
                dialog.handleKeyEvent(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
                assertTrue(!text.isComplete());
                dialog.handleKeyEvent(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                assertTrue(text.isComplete());
                // After Enter a fresh text annotation is on top of the stack, ready for the next
                // click.
                assertTrue(dialog.tools.peek() instanceof TextAnnotation && dialog.tools.peek() != text);
            } finally {
                dialog.dispose();
            }
        });
    }
}
