/*
 * Three fixed presets of the 3D view effect, each giving its intensity, scale and count through
 * the ColorPreset getters; all three values grow from SMALL to POWERFUL.
 */
package unnamed;

/** The fixed presets of the 3D view effect. */
public enum StrengthLevel implements ColorPreset {

    SMALL(25, 1.0, 10),
    /**
     * Each POWERFUL value is twice MEDIUM's, while MEDIUM's scale and count are 2.5 times SMALL's
     * but its intensity only twice.
     */
    MEDIUM(50, 2.5, 25),
    POWERFUL(100, 5.0, 50);

    private final int intensity;
    private final double scale;
    private final int count;

    StrengthLevel(final int intensity, final double scale, final int count) {
        this.intensity = intensity;
        this.scale = scale;
        this.count = count;
    }

    @Override
    public int getIntensity() {
        return intensity;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public int getCount() {
        return count;
    }
}
