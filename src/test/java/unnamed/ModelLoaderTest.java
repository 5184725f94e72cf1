package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class ModelLoaderTest {

    @Test
    void loadsTheCadNativeLibrariesFromTheLibraryPath() {
        // Passes only when the test JVM's library path holds the CAD native libraries.
        assertTrue(ModelLoader.loadNativeLibraries());
    }

    @Test
    void theCadLicenceIsRefusedAndNoCadFileIsConverted() {
        // Without an activated CAD licence, export returns null.
        assertFalse(ModelLoader.activateLicense());
        assertNull(ModelLoader.exportModel(new File("part.stl"), "Program", null));
    }
}
