package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

class PanoramaLayersTest {

    private static BufferedImage picture() {
        final BufferedImage image = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets its own colour: red grows by 0x20 per column and blue by 0x40 per row.
        // For example, (7, 3) is 0xE000C0.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 4; y++) image.setRGB(x, y, x * 0x200000 + y * 0x40);
        return image;
    }

    @Test
    void rawImageIsStoredInTheProjectStreamAndLoadedBack() throws Exception {
        final BufferedImage picture = picture();
        // Only the first number, 12, is checked after loading; it comes back as the offset.
        final RawImageSource stored = new RawImageSource(new Bitmap(new ImageReader2(picture), Projection.PANORAMIC), 12, 34);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertTrue(stored.write(new DataOutputStream(bytes)));

        final RawImageSource loaded = new RawImageSource();
        assertTrue(loaded.read(new DataSource2(new ByteArrayInputStream(bytes.toByteArray()))));
        assertEquals(NodeTag.RAW_IMAGE, loaded.getType());
        assertEquals(12, loaded.getOffset());
        assertEquals(Projection.PANORAMIC, loaded.getImage().getProjection());
        final BufferedImage back = loaded.getImage().getReader().getImage();
        // Compares every pixel, so a row or column swap in storage would fail here.
        for (int x = 0; x < 8; x++) for (int y = 0; y < 4; y++) assertEquals(picture.getRGB(x, y), back.getRGB(x, y));

        // No file to read it from: the plain view of its view tree hands out the image.
        loaded.getContainer().add(new PlainView(loaded.getImage(), null));
        final app.cache.ImageRequest request = loaded.loadSource();
        assertNotNull(request);
        assertEquals(picture.getRGB(7, 3), request.getImage().getRGB(7, 3));
    }

    @Test
    void rawImageWithoutReadableImageIsNotStoredAndForeignDataIsRefused() throws Exception {
        final RawImageSource missing = new RawImageSource(new Bitmap(new ImageReader2(java.nio.file.Paths.get("no-such.png")), Projection.PLANAR));
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image cannot be read, so nothing is written.
        org.junit.jupiter.api.Assertions.assertFalse(missing.write(new DataOutputStream(bytes)));
        // A refused write must also leave the stream untouched, not just return false.
        assertEquals(0, bytes.size());

        // These bytes are not a stored raw image. Reading them must throw rather than return
        // false.
        final byte[] foreign = {0, 0, 7, 0, 0, 0, 0};
        org.junit.jupiter.api.Assertions.assertThrows(java.io.IOException.class,
                () -> new RawImageSource().read(new DataSource2(new ByteArrayInputStream(foreign))));
    }
}
