package unnamed;

/**
 * A unit of measure of one dimension (metre, degree, ...), implemented by the unit enums such as {@link LengthUnit}
 * and {@link AngleUnit}. Values are converted through the unit of the dimension that they are kept in.
 */
public interface Axis {

    /** The unit's constant name. */
    String name();

    /** The unit that values of this dimension are kept in (metre for lengths, degree for angles). */
    Axis getAxis();

    /** The display setting that shows values of this unit. */
    Unit getDefaultUnit();

    /** How many of {@link #getAxis()} one of this unit is. */
    double getFactor();

    /** The symbol written after a value ("m", "°"). */
    String getSymbol();

    /** The number with at most the given decimals (and at least minDecimals) in the locale, without grouping. */
    static String format(final Number number, final int decimals, final int minDecimals, final java.util.Locale locale) {
        final java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(decimals);
        format.setMinimumFractionDigits(Math.min(minDecimals, decimals));
        return format.format(number);
    }
}
