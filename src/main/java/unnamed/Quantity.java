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

    /** The amount as a float. */
    public float floatValue() {
        return (float) value;
    }

    /** The amount with the given number of decimals, followed by the unit's symbol ("25 cm"). */
    public String format(final int decimals) {
        return String.format("%." + decimals + "f %s", value, unit.getSymbol());
    }
}
