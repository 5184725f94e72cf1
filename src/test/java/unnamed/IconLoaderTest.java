package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconLoaderTest {

    @Test
    void loadsAnExistingIconAtTheAskedSize() {
        ImageIcon icon = IconLoader.loadIconFromParts("", "logo", 16);
        assertTrue(icon.getDescription().endsWith("/images/logo.png"));
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, icon.getIconHeight());
        // a path of a file name alone is looked up the same way
        assertEquals(icon.getDescription(), IconLoader.loadIconFromPath(java.nio.file.Paths.get("logo"), 16).getDescription());
    }

    @Test
    void missingIconGivesTheDefaultIconTintedByItsSuffix() {
        ImageIcon plain = IconLoader.loadIconFromParts("icons", "no-such-icon", 20);
        assertNotNull(plain);
        assertNull(plain.getDescription());
        assertEquals(20, plain.getIconWidth());

        ImageIcon active = IconLoader.loadIconFromParts("icons", "no-such-icon_active", 20);
        int rgb = ((BufferedImage) active.getImage()).getRGB(10, 10);
        assertEquals(0xFF23AAFF, rgb);
    }

    @Test
    void readsImagesThroughTheCache() {
        BufferedImage logo = IconLoader.loadImage("logo.png");
        assertEquals(64, logo.getWidth());
        assertNull(IconLoader.loadImage("no-such-image.png"));
    }
}
