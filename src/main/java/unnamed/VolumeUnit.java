package unnamed;

/** Units of volume. */
public enum VolumeUnit implements Axis {
    METRE3;

    @Override
    public Axis getAxis() {
        return METRE3;
    }

    /** Volumes are shown in the units of their lengths: no display setting of their own. */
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
        return "m\u00b3";
    }
}
