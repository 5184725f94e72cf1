package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseManager2Test {

    @Test
    void storesALicenceUnderItsEditionHeader(@TempDir Path dir) throws Exception {
        LicenseManager2 manager = new LicenseManager2(AppProduct.MYSURVEYAPPLICATION);
        File store = dir.resolve("program.lic").toFile();
        // The edition name is written as a header. fromHeader reads it back, and
        // stripLicenseHeader leaves the body, which is trimmed so line breaks around it do not
        // matter.
        assertTrue(manager.writeLicenseFile(store, CardFormat.EDFSTANDARD.getName(), "licence text"));
        String stored = Files.readString(store.toPath());
        assertEquals(CardFormat.EDFSTANDARD, CardFormat.fromHeader(stored));
        assertEquals("licence text", manager.stripLicenseHeader(stored).trim());
    }
}
