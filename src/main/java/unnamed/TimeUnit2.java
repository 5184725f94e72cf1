package unnamed;

/** Units of time, from milliseconds to days. */
public enum TimeUnit2 implements Axis {
    MILLISECONDS(1),
    SECONDS(1000),
    MINUTES(60_000),
    HOURS(3_600_000),
    DAY(86_400_000);

    private final long millis;

    TimeUnit2(final long millis) {
        this.millis = millis;
    }

    /** The amount of the unit in milliseconds. */
    public static double length(final double amount, final TimeUnit2 unit) {
        return amount * unit.millis;
    }

    /** Durations are kept in seconds. */
    @Override
    public Axis getAxis() {
        return SECONDS;
    }

    /** No display setting shows durations. */
    @Override
    public Unit getDefaultUnit() {
        return null;
    }

    @Override
    public double getFactor() {
        return millis / 1000.0;
    }

    @Override
    public String getSymbol() {
        return name().toLowerCase();
    }
}
