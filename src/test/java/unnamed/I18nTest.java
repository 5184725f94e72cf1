package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class I18nTest {

    private static String dump() {
        final StringWriter out = new StringWriter();
        I18n.dump(Header.INSTANCE, new PrintWriter(out, true));
        return out.toString();
    }

    @Test
    void unitSettingLinesRoundTripThroughApplyEntryAndDump() {
        final Locale before = I18n.getLocale();
        // Key and value carry stray spaces; the dump below shows them trimmed.
        assertTrue(I18n.applyEntry(List.of("unit.PIPE_DIAM.unit ", " CENTIMETER")));
        assertTrue(I18n.applyEntry(List.of("unit.PIPE_DIAM.decimals", "5")));
        // Locale and unit settings are static and shared with other tests, so the finally block
        // restores both.
        try {
            I18n.setLocale(Locale.US);
            final String dumped = dump();
            assertTrue(dumped.contains("unit.PIPE_DIAM.unit = CENTIMETER"), dumped);
            assertTrue(dumped.contains("unit.PIPE_DIAM.decimals = 5"), dumped);
            // 0.125 shows as 12.5 cm once the unit is centimetres: the value is scaled by 100 for
            // that unit.
            assertEquals("12.5 cm", Unit.PIPE_DIAM.format(I18n.createSeries(0.125, Unit.PIPE_DIAM), false));
        } finally {
            I18n.setLocale(before);
            I18n.applyEntry(List.of("unit.PIPE_DIAM.unit", "METRE"));
            I18n.applyEntry(List.of("unit.PIPE_DIAM.decimals", "default"));
        }
    }

    @Test
    void refusesLinesThatAreNotUnitSettings() {
        // Refused: a prefix other than unit., a unit name that does not exist, and a length unit
        // set on ANGLE.
        assertFalse(I18n.applyEntry(List.of("view.PIPE_DIAM.unit", "CENTIMETER")));
        assertFalse(I18n.applyEntry(List.of("unit.NO_SUCH_UNIT.unit", "CENTIMETER")));
        assertFalse(I18n.applyEntry(List.of("unit.ANGLE.unit", "CENTIMETER")));
    }

    @Test
    void messagesFormatInI18nsLocale() {
        final Locale before = I18n.getLocale();
        try {
            I18n.setLocale(Locale.US);
            assertEquals(Locale.US, I18n.getLocale());
            // US groups thousands with a comma and uses a decimal point; Germany uses the reverse.
            assertEquals("1,234.5", Messages.get("{0}", 1234.5));
            I18n.setLocale(Locale.GERMANY);
            assertEquals("1.234,5", Messages.get("{0}", 1234.5));
        } finally {
            I18n.setLocale(before);
        }
    }
}
