package unnamed;

/** Units of angle. */
public enum AngleUnit implements Axis {
    DEGREE("\u00b0", Math.PI / 180),
    RADIAN("rad", 1);

    /** The unit the step panel reads and shows its turns in. */
    public static final AngleUnit PIVOT = DEGREE;

    private final String symbol;
    private final double factor;

    AngleUnit(final String symbol, final double factor) {
        this.symbol = symbol;
        this.factor = factor;
    }

    @Override
    public Axis getAxis() {
        return PIVOT;
    }

    @Override
    public Unit getDefaultUnit() {
        return Unit.ANGLE;
    }

    @Override
    public double getFactor() {
        return factor;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }
}
