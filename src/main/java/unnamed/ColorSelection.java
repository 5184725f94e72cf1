package unnamed;

/** The values chosen by hand: a preset of its own unless they are those of a {@link StrengthLevel}. */
public class ColorSelection implements ColorPreset {

    /** The scale of a selection made by hand: unscaled. */
    private static final double SCALE = 1.0;

    private int count;
    private int intensity;
    private boolean toggle;

    public ColorSelection() {
    }

    public ColorSelection(final double count, final int intensity, final boolean toggle) {
        this.count = (int) count;
        this.intensity = intensity;
        this.toggle = toggle;
    }

    @Override
    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(final int intensity) {
        this.intensity = intensity;
    }

    @Override
    public double getScale() {
        return SCALE;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setToggle(final boolean toggle) {
        this.toggle = toggle;
    }

    /** The strength level with this intensity and count, or this selection when none has them. */
    public ColorPreset toPreset() {
        for (final StrengthLevel level : StrengthLevel.values()) {
            if (level.getIntensity() == intensity && level.getCount() == count) {
                return level;
            }
        }
        return this;
    }
}
