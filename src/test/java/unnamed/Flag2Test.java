package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Flag2Test {

    @Test
    void theLightingValuesGoBackToTheirDefaultsAndKeepTheirSliderSteps() {
        // The fields are static and shared between tests; non-default values show that the reset
        // changes them.
        Flag2.minX = 10;
        Flag2.maxY = 200;
        Flag2.ratio = 3.0f;
        Flag2.restoreDefaults();
        assertEquals(0, Flag2.minX);
        assertEquals(255, Flag2.maxY);
        assertEquals(1.0f, Flag2.ratio);
        // Every 25th slider step from -100 to 100 must survive the trip to a float and back.
        for (int step = -100; step <= 100; step += 25) {
            assertEquals(step, Flag2.toRatioInt(Flag2.toRatioFloat(step)));
            assertEquals(step, Flag2.toGainInt(Flag2.toGainFloat(step)));
        }
    }

    @Test
    void theViewRangesSavedWithThePreferencesAreReadAtTheNextStart(@TempDir Path home) {
        // Points the home folder at a temporary one, so the write and the later read use the same
        // throwaway place.
        System.setProperty("user.home", home.toString());
        final Scene scene = new Scene() { };
        scene.getOptions().putValue("outerRange", 25.0);
        new Flag2(scene).writeSettingsFile(scene);
        final Scene next = new Scene() { };
        new Flag2(next).loadSettings(next);
        // The fallback 10.0 differs from 25.0, so a pass shows the value was read back.
        assertEquals(25.0, next.getOptions().getDouble("outerRange", 10.0), 1e-9);
    }
}
