package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ProgressStagesTest {

    @Test
    void stageSpansItsPartOfTheWholeAndDefaultsToAllOfIt() {
        // String.format uses the default locale, so the expected text has the same decimal
        // separator as toString.
        assertEquals(String.format("[%.1f, %.1f] %s", 30f, 70f, "50"), new Stage(30f, 70f, 50).toString());
        final Stage whole = new Stage();
        assertEquals(0f, whole.getSize().getWidth());
        assertEquals(100f, whole.getSize().getHeight());
        // A null size is refused with false. Any non-null size is accepted with true.
        assertFalse(whole.setSize(null));
        assertTrue(whole.setSize(new Size(1f, 14f)));
    }

    @Test
    void timingSpanStoresTheElapsedTimeInItsSlotAndTheDefaultStrategyMeasuresNothing() throws Exception {
        final DefaultTimingStrategy strategy = new DefaultTimingStrategy("import", 3);
        try (TimingScope span = new TimingSpan(strategy, 2)) {
            Thread.sleep(5);
        }
        // A 5 ms sleep is at least 5,000,000 ns, so slot 2 holds nanoseconds. Slots the span never
        // touched stay 0.
        assertTrue(strategy.durations[2] >= 5_000_000L, String.valueOf(strategy.durations[2]));
        assertEquals(0L, strategy.durations[0]);
        // begin hands back the same scope for every slot, so the strategy itself times nothing.
        assertSame(strategy.begin(0), strategy.begin(1));
    }
}
