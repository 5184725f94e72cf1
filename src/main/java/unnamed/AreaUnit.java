package unnamed;

/** Units of surface. */
public enum AreaUnit implements Axis {
    METRE2;

    @Override
    public Axis getAxis() {
        return METRE2;
    }

    /** Surfaces are shown in the units of their lengths: no display setting of their own. */
    @Override
    public Unit getDefaultUnit() {
        return null;
    }

    @Override
    public double getFactor() {
        return 1;
    }

    @Override
    public String getSymbol() {
        return "m\u00b2";
    }
}
