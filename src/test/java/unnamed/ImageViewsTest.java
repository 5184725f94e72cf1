package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.DockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

/** Image views: the point-of-view panel a node page's image link opens, and the view nodes of an image. */
class ImageViewsTest {

    @TempDir
    static Path dir;

    private static Path red;

    @BeforeAll
    static void makeImage() throws Exception {
        final BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        final java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 30, 30));
        g.fillRect(0, 0, 60, 40);
        g.dispose();
        red = dir.resolve("red.png");
        ImageIO.write(image, "png", red.toFile());
    }

    /** A node page's "#pov" link asks the context for a point-of-view window on the image: it docks, shows the image,
     *  its colour and grid toggles toggle, and reset draws it as at first. */
    @Test
    void povPanelShowsTogglesAndResets() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final DesktopContext context = new DesktopContext();
            final SplitDockStation station = new SplitDockStation();
            new DockController().add(station);
            context.setDockStation(station);
            final ImageReader2 image = new ImageReader2(red, new ImageSet(node("Hall")));

            // Docks a PovPanel as the station's first dockable.
            context.execute(Command.CREATE_POV_WINDOW, image);

            final PovPanel panel = (PovPanel) station.getDockable(0);
            final PovModel model = panel.getModel();
            assertSame(image, model.getImageReader());
            // The image number varies, hence \d+; the title ends with a space.
            assertTrue(panel.getTitleText().matches("Image \\d+: Hall - red.png "), panel.getTitleText());
            // PNG keeps the exact colour.
            assertEquals(new Color(200, 30, 30).getRGB(), model.getRenderedImage().getRGB(5, 5));

            assertTrue(panel.colorAction.isSelected());
            // Unselecting the colour action switches the model to gray; a gray pixel has equal
            // channels.
            panel.colorAction.setSelected(false);
            assertEquals(ColorSpace.GRAY, model.getColorSettings().getColorSpace());
            assertFalse(panel.isColorMode());
            final Color gray = new Color(model.getRenderedImage().getRGB(5, 5));
            assertTrue(gray.getRed() == gray.getGreen() && gray.getGreen() == gray.getBlue(), gray.toString());
            // Each call flips between colour and gray.
            panel.toggleColorMode();
            assertEquals(ColorSpace.COLOR, model.getRenderMode().getColorSpace());
            panel.toggleColorMode();
            assertEquals(ColorSpace.GRAY, model.getRenderMode().getColorSpace());

            panel.toggleGridVisible();
            assertTrue(model.getRenderMode().isOverlayEnabled());
            // With the grid on, (6, 20) is painted white.
            assertEquals(Color.WHITE.getRGB(), model.getRenderedImage().getRGB(6, 20));
            panel.toggleGridVisible();
            assertFalse(model.getRenderMode().isOverlayEnabled());
            // Turned on again, so the reset below is seen to clear it.
            panel.toggleGridVisible();

            action(panel, Messages.get("pov.actions.reset")).action(panel);
            assertSame(RenderMode2.DEFAULT, model.getRenderMode());
            assertTrue(panel.colorAction.isSelected());
            // After reset, (6, 20) shows the image colour again: no grid.
            assertEquals(new Color(200, 30, 30).getRGB(), model.getRenderedImage().getRGB(6, 20));
        });
    }

    /** The previous and next buttons go through the images seen, and tell which image they go to. */
    @Test
    void povPanelGoesBackAndForth() throws Exception {
        final Path other = dir.resolve("other.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", other.toFile());
        SwingUtilities.invokeAndWait(() -> {
            final DesktopContext context = new DesktopContext();
            final SplitDockStation station = new SplitDockStation();
            new DockController().add(station);
            context.setDockStation(station);
            final PovPanel panel = PovWindows.open(context, new ImageReader2(red, new ImageSet(node("Hall"))));
            // Showing a second image puts red.png in the history, so the previous button names it.
            panel.getModel().setImage(new ImageReader2(other, new ImageSet(node("Hall"))));

            // Action texts end with ": " and the title of the image they go to.
            final SimpleButtonAction previous = action(panel, Messages.get("pov.actions.goPrevious") + ": red.png");
            previous.action(panel);
            assertEquals("red.png", panel.getModel().getImageReader().getTitle());
            // At the start of the history, previous is disabled.
            assertFalse(previous.isEnabled());
            action(panel, Messages.get("pov.actions.goNext") + ": other.png").action(panel);
            assertEquals("other.png", panel.getModel().getImageReader().getTitle());
            // a detached image leaves no image shown; the history still goes back
            panel.detachImage();
            panel.getModel().goPrevious();
            assertEquals("red.png", panel.getModel().getImageReader().getTitle());
        });
    }

    /** Without an image to show, a panel does not open. */
    @Test
    void povPanelWithoutImageStaysClosed() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            final DesktopContext context = new DesktopContext();
            // The active image points at a file that does not exist, so the panel has nothing to
            // show.
            AppContext3.getImageManager().setActive(new ImageReader2(dir.resolve("missing.png"), null));
            final PovPanel panel = new PovPanel(context.getScene(), 99, "none");
            // activate reports failure and the panel is never docked.
            assertFalse(panel.activate(true));
            assertNull(panel.getDockParent());
        });
    }

    /** The view nodes of an image: valid once it is read, children go to the cursor's tree, their texture is the image. */
    @Test
    void viewNodesOfAnImage() {
        final Bitmap bitmap = new Bitmap(new ImageReader2(red, null), Projection.PLANAR);
        final PlainView plain = new PlainView(bitmap, null);
        assertTrue(plain.isValid());
        assertEquals(NodeTag.VIEW, plain.getType());
        assertEquals(60, plain.getTexture().getImage().getWidth());
        final NodeTree tree = new NodeTree();
        // The child goes into the cursor's tree, which then holds only it.
        final ViewNode child = plain.createChild(new NodeCursor(tree));
        assertEquals(java.util.List.of(child), tree);
        assertSame(plain, child.getParent());
        // A copy shares the same Bitmap instance.
        assertSame(bitmap, plain.copy().getBitmap());

        final CubemapView cube = new CubemapView(bitmap, null);
        assertTrue(cube.isValid());
        assertEquals(NodeTag.VIEW_CUBEMAP, cube.getType());
        assertEquals(40, cube.getTexture().getImage().getHeight());
        assertSame(cube, cube.createChild(new NodeCursor(tree)).getParent());
        assertSame(bitmap.getReader(), cube.getRaster());

        // Invalid: a file that does not exist, or no bitmap at all.
        assertFalse(new PlainView(new Bitmap(new ImageReader2(dir.resolve("missing.png"), null), Projection.PLANAR), null)
                .isValid());
        assertFalse(new PlainView(null, null).isValid());
    }

    /** A cube-map view refuses a panoramic image. */
    @Test
    void cubemapViewRefusesPanorama() {
        final Bitmap panorama = new Bitmap(new ImageReader2(red, null), Projection.PANORAMIC);
        // The cube-map view refuses a panoramic projection, with a message.
        final IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CubemapView(panorama, null));
        assertNotNull(e.getMessage());
    }

    /** A node of a site with the name (the program has no node of its own yet). */
    private static DbSettings node(final String name) {
        // Answers getName with the name and every other call with null; a method with a primitive
        // result would throw, since null cannot be unboxed.
        return (DbSettings) java.lang.reflect.Proxy.newProxyInstance(DbSettings.class.getClassLoader(),
                new Class<?>[] { DbSettings.class }, (proxy, method, args) -> "getName".equals(method.getName()) ? name : null);
    }

    /**
     * Finds a global action offer by its exact text; fails the test when none matches.
     */
    private static SimpleButtonAction action(final PovPanel panel, final String text) {
        final DockActionSource offers = panel.getGlobalActionOffers();
        for (int i = 0; i < offers.getDockActionCount(); i++) {
            final DockAction a = offers.getDockAction(i);
            if (a instanceof SimpleButtonAction b && text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no action " + text);
    }
}
