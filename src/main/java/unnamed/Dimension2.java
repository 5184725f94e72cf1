package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/** A physical dimension: the units of measure it is written in and the display settings ({@link Unit}) that show it. */
public enum Dimension2 {
    LENGTH(LengthUnit.class),
    ANGLE(AngleUnit.class),
    /** Surfaces and volumes are shown in the units of their lengths: no units of their own. */
    SURFACE(Axis.class),
    VOLUME(Axis.class),
    TIME(TimeUnit2.class),
    NONE(null);

    private final Class<? extends Axis> type;

    Dimension2(final Class<? extends Axis> type) {
        this.type = type;
    }

    /** The type of this dimension's units: an enum of them, or no enum when it has none of its own. */
    public Class<? extends Axis> getType() {
        return type;
    }

    /** The display settings of this dimension, the default one first. */
    public List<Unit> getUnits() {
        final List<Unit> units = new ArrayList<>();
        for (final Unit unit : Unit.values()) {
            if (unit.getDimension() == this) {
                units.add(unit);
            }
        }
        return units;
    }

    public Unit getDefaultUnit() {
        final List<Unit> units = getUnits();
        return units.isEmpty() ? null : units.get(0);
    }

    /** The units of measure of this dimension, or null when it has none. */
    public Axis[] getAxes() {
        return type == null ? null : type.getEnumConstants();
    }

    /**
     * Reads a number followed by the symbol of one of this dimension's units ("12.5 cm"). A number without symbol is
     * taken in the default setting's unit (as the transform panel's spinner gives its step).
     *
     * @return the quantity, or null when the text is none of this dimension's
     */
    public Quantity<Axis> find(final String text, final boolean useDefault) {
        final Axis[] axes = getAxes();
        if (text == null || axes == null) {
            return null;
        }
        final Matcher matcher = I18n.pattern.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        final double amount = Double.parseDouble(matcher.group(1).replace(',', '.'));
        final String symbol = matcher.group(2);
        if (symbol.isEmpty()) {
            return new Quantity<>(getDefaultUnit().getQuantity(), amount);
        }
        for (final Axis axis : axes) {
            if (axis.getSymbol().equals(symbol)) {
                return new Quantity<>(axis, amount);
            }
        }
        return null;
    }
}
