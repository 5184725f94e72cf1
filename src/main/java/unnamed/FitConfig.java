package unnamed;

/** Settings of the line fits across point sets. */
public final class FitConfig {

    /** The fewest points a line is fitted to. */
    public static int minPoints = 10;

    /** The share of the gathered points a fit keeps at least. */
    public static double pointFraction = 0.05;

    /** Direction components below this are snapped to zero in a fit onto the axes. */
    public static double adjustment = 0.02;

    private FitConfig() {
    }
}
