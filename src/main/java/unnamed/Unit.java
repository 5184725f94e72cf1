package unnamed;

import java.text.NumberFormat;

/**
 * A display setting for values of one dimension: the unit they are shown in and their number of decimals (level).
 * {@link I18n} keeps the observers of each and reads and writes them in the settings file.
 */
public enum Unit {
    LENGTH(Dimension2.LENGTH, LengthUnit.METRE),
    PIPE_DIAM(Dimension2.LENGTH, LengthUnit.METRE),
    ANGLE(Dimension2.ANGLE, AngleUnit.DEGREE);

    private final Dimension2 dimension;
    private Axis axis;
    /** The number of decimals; null follows I18n's default level. */
    private Integer level;

    Unit(final Dimension2 dimension, final Axis axis) {
        this.dimension = dimension;
        this.axis = axis;
    }

    /** The name of the setting shown to the user. */
    public String getLabel() {
        return Messages.get("unit." + name());
    }

    public Dimension2 getDimension() {
        return dimension;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    /** The unit values are shown in. */
    public Axis getQuantity() {
        return axis;
    }

    /**
     * Shows values in another unit of this setting's dimension.
     *
     * @param notify whether to tell the setting's observers
     * @return false when the unit is of another dimension
     */
    public boolean applyAxis(final Axis axis, final boolean notify) {
        if (axis.getAxis() != this.axis.getAxis()) {
            return false;
        }
        this.axis = axis;
        if (notify) {
            I18n.refresh(this);
        }
        return true;
    }

    /**
     * The quantity in this setting's unit, with its number of decimals, in I18n's locale: "12.35 cm".
     *
     * @param pad whether to keep trailing zeros of the decimals
     */
    public String format(final Quantity<Axis> quantity, final boolean pad) {
        final Integer digits = I18n.levelOf(this);
        final int decimals = digits == null ? I18n.defaultLevel : digits;
        final NumberFormat format = NumberFormat.getNumberInstance(I18n.getLocale());
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(decimals);
        format.setMinimumFractionDigits(pad ? decimals : 0);
        return format.format(quantity.to(axis).getValue()) + " " + axis.getSymbol();
    }
}
