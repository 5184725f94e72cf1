package unnamed;

/** The radii a traced pipe may have: when the limits are on, from min to max; otherwise any. */
public class RadiusLimits {

    private boolean enabled;
    private double min;
    private double max;

    public RadiusLimits(final boolean enabled, final double min, final double max) {
        setLimits(enabled, min, max);
    }

    public void setLimits(final boolean enabled, final double min, final double max) {
        this.enabled = enabled;
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return enabled ? min : 0.0;
    }

    public double getMax() {
        return enabled ? max : Double.POSITIVE_INFINITY;
    }

    public boolean contains(final double radius) {
        return radius >= getMin() && radius <= getMax();
    }
}
