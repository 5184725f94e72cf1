package unnamed;

/** The type of a property's or setting's value. */
public enum Context3 {
    LENGTH(LengthUnit.PIVOT, Unit.LENGTH),
    /** A position: a length on each axis. */
    POSITION3(LengthUnit.PIVOT, Unit.LENGTH),
    /** A file's path. */
    PATH(null, null),
    /** A text of log lines. */
    STRING_LOG(null, null),
    /** A text. */
    STRING(null, null);

    private final Axis axis;
    private final Unit unit;

    Context3(final Axis axis, final Unit unit) {
        this.axis = axis;
        this.unit = unit;
    }

    /** A zero value of this type, in the unit its values are kept in. */
    public Quantity<Axis> getQuantity() {
        return new Quantity<>(axis, 0);
    }

    /** The display setting that shows values of this type. */
    public Unit getUnit() {
        return unit;
    }
}
