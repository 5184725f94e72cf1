package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CursorHolderTest {

    @Test
    void makesANamedCursorFromAnImageAndNoneWithoutOne(@TempDir Path dir) throws Exception {
        File png = dir.resolve("cross.png").toFile();
        // A blank 16×16 image is enough for a custom cursor; the hotspot (8, 8) is its centre.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", png);
        CursorHolder cross = new CursorHolder(png.toURI().toURL(), new Point(8, 8), "cross");
        assertEquals("cross", cross.getTitle());
        assertEquals(Cursor.CUSTOM_CURSOR, cross.getCursor().getType());

        // A null image URL gives a null cursor rather than an exception.
        CursorHolder missing = new CursorHolder(null, new Point(), "missing");
        assertNull(missing.getCursor());
        assertEquals(Cursor.DEFAULT_CURSOR, CursorHolder.defaultInstance.getCursor().getType());
    }
}
