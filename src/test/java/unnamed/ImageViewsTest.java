package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Image views: the view nodes of an image (the point-of-view panel's tests wait for ImageEditDialog). */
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

    /** The view nodes of an image: valid once it is read, children go to the cursor's tree, their texture is the image. */
    @Test
    void viewNodesOfAnImage() {
        final Bitmap bitmap = new Bitmap(new ImageReader2(red, null), Projection.PLANAR);
        final PlainView plain = new PlainView(bitmap, null);
        assertTrue(plain.isValid());
        assertEquals(NodeTag.VIEW, plain.getType());
        assertEquals(60, plain.getTexture().getImage().getWidth());
        final NodeTree tree = new NodeTree();
        final ViewNode child = plain.createChild(new NodeCursor(tree));
        assertEquals(java.util.List.of(child), tree);
        assertSame(plain, child.getParent());
        assertSame(bitmap, plain.copy().getBitmap());

        final CubemapView cube = new CubemapView(bitmap, null);
        assertTrue(cube.isValid());
        assertEquals(NodeTag.VIEW_CUBEMAP, cube.getType());
        assertEquals(40, cube.getTexture().getImage().getHeight());
        assertSame(cube, cube.createChild(new NodeCursor(tree)).getParent());
        assertSame(bitmap.getReader(), cube.getRaster());

        assertFalse(new PlainView(new Bitmap(new ImageReader2(dir.resolve("missing.png"), null), Projection.PLANAR), null)
                .isValid());
        assertFalse(new PlainView(null, null).isValid());
    }

    /** A cube-map view refuses a panoramic image. */
    @Test
    void cubemapViewRefusesPanorama() {
        final Bitmap panorama = new Bitmap(new ImageReader2(red, null), Projection.PANORAMIC);
        final IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CubemapView(panorama, null));
        assertNotNull(e.getMessage());
    }
}
