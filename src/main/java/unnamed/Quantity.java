package unnamed;

/** An amount in a unit of measure. */
public class Quantity<U extends Axis> {

    private final U unit;
    private final double value;

    public Quantity(final U unit, final double value) {
        this.unit = unit;
        this.value = value;
    }

    public U getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }

    /** The same amount in another unit of the dimension. */
    public <V extends Axis> Quantity<V> to(final V target) {
        return new Quantity<>(target, value * unit.getFactor() / target.getFactor());
    }

    /** The value as a quantity: null when it is none. */
    @SuppressWarnings("unchecked")
    /** Obfuscator flag: false, the normal path. */
    public static boolean isEnabled() {
        return false;
    }

    /** Obfuscator flag: true, the normal path. */
    public static boolean isMetric() {
        return true;
    }

    public static Quantity<Axis> valueOf(final Object value) {
        return value instanceof Quantity ? (Quantity<Axis>) value : null;
    }

    /** Whether the amount is a number in one of the dimension's units. */
    public boolean isValidFor(final Dimension2 dimension) {
        return !Double.isNaN(value) && dimension.getAxes() != null
                && java.util.Arrays.asList(dimension.getAxes()).contains(unit);
    }

    /** The amount in its unit's display setting ("25 cm"). */
    @SuppressWarnings("unchecked")
    public String format() {
        return unit.getDefaultUnit().format((Quantity<Axis>) this, false);
    }

    /** The amount as a float. */
    public float floatValue() {
        return (float) value;
    }

    /** The amount with the given number of decimals, followed by the unit's symbol ("25 cm"). */
    public String format(final int decimals) {
        return String.format("%." + decimals + "f %s", value, unit.getSymbol());
    }

    /** The dimension of the amount's unit. */
    public Dimension2 getDimension() {
        for (final Dimension2 dimension : Dimension2.values()) {
            if (dimension.getType() != null && dimension.getType() != Axis.class && dimension.getType().isInstance(unit)) {
                return dimension;
            }
        }
        return unit instanceof AreaUnit ? Dimension2.SURFACE : unit instanceof VolumeUnit ? Dimension2.VOLUME : Dimension2.NONE;
    }

    /** The amount with at most the given decimals in the locale, followed by the unit's symbol ("0,25 m"). */
    public String format(final int decimals, final java.util.Locale locale) {
        return Axis.format(value, decimals, 0, locale) + " " + unit.getSymbol();
    }
}
