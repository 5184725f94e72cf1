package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class ResourceLoader2Test {

    @Test
    void resolvesLogoSplashBannerAndFallbackUnderTheBasePath() {
        // Each name resolves under the shared images path; only the ending is checked, so any base
        // location passes.
        assertTrue(ResourceLoader2.getLogoUrl().toString().endsWith("/images/logo.png"));
        assertTrue(ResourceLoader2.getImageUrl(true).toString().endsWith("/images/splash.png"));
        assertTrue(ResourceLoader2.getImageUrl(false).toString().endsWith("/images/banner.png"));
        Icon fallback = ResourceLoader2.getFallbackIcon();
        // The fallback icon is 32 pixels wide.
        assertEquals(32, fallback.getIconWidth());
    }

    @Test
    void leadingSlashIsOptionalAndMissingResourcesGiveNull() {
        // The leading slash is optional: both spellings must resolve.
        assertNotNull(ResourceLoader2.getResourceUrl("/images/logo.png"));
        assertNotNull(ResourceLoader2.getResourceUrl("images/logo.png"));
        // A resource that does not exist gives null rather than throwing.
        assertNull(ResourceLoader2.getPrefixedUrl("no-such-image.png"));
    }
}
