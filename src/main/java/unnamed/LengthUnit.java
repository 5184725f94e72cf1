package unnamed;

/** Units of length. */
public enum LengthUnit implements Axis {
    METRE("m", 1),
    DECIMETER("dm", 0.1),
    CENTIMETER("cm", 0.01),
    INCH("in", 0.0254);

    /** The unit the program computes lengths in. */
    public static final LengthUnit PIVOT = METRE;

    private final String symbol;
    private final double factor;

    LengthUnit(final String symbol, final double factor) {
        this.symbol = symbol;
        this.factor = factor;
    }

    @Override
    public Axis getAxis() {
        return PIVOT;
    }

    @Override
    public Unit getDefaultUnit() {
        return Unit.LENGTH;
    }

    @Override
    public double getFactor() {
        return factor;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    /** The unit lengths are shown in. */
    public static LengthUnit getDefault() {
        return (LengthUnit) Unit.LENGTH.getQuantity();
    }

    /** The length a text gives ("12.5", "3 cm"), in metres; null when the text is not a length. */
    public static Double parse(final String text) {
        final java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\s*([-+]?(?:\\d+[.,]?\\d*|[.,]\\d+)(?:[eE][-+]?\\d+)?)\\s*(\\p{Alpha}*)\\s*").matcher(text);
        if (!m.matches()) {
            return null;
        }
        final double value = Double.parseDouble(m.group(1).replace(',', '.'));
        for (final LengthUnit unit : values()) {
            if (m.group(2).isEmpty() || unit.symbol.equals(m.group(2))) {
                return m.group(2).isEmpty() ? value : value * unit.factor;
            }
        }
        return null;
    }

    /** A regular expression for this unit's symbol written after a number ("12.5 m"), with the space before it. */
    public String getPattern() {
        return "(?<=\\d)\\s*" + java.util.regex.Pattern.quote(symbol) + "\\b";
    }
}
