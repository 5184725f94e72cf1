package unnamed;

import java.awt.Color;

/**
 * The 3D view effect of a scene: colour, intensity, scale, count and on/off. A value set as a setting is also stored
 * in the configuration, under its key.
 */
public class App {

    private static final String INTENSITY = "effect.intensity";
    private static final String SCALE = "effect.scale";
    private static final String COLOR = "effect.color";
    private static final String COUNT = "effect.count";
    private static final String TOGGLE = "effect.toggle";

    private final Settings2 config = new Settings2();
    private float intensity;
    private double scale;
    private Color color;
    private double count;
    private int toggle;

    /** The stored settings. */
    public Settings2 getConfig() {
        return config;
    }

    /** The intensity, -1 to 1. */
    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(final float intensity, final boolean doSetting) {
        this.intensity = intensity;
        if (doSetting) {
            config.put(INTENSITY, intensity);
        }
    }

    public void setScale(final double scale, final boolean doSetting) {
        this.scale = scale;
        if (doSetting) {
            config.put(SCALE, scale);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(final Color color, final boolean doSetting) {
        this.color = color;
        if (doSetting) {
            config.put(COLOR, color);
        }
    }

    public double getCount() {
        return count;
    }

    public void setCount(final double count, final boolean doSetting) {
        this.count = count;
        if (doSetting) {
            config.put(COUNT, count);
        }
    }

    /** The command the scene creates items with; null: none. */
    private Command itemCreateMode;

    public void setItemCreateMode(final Command mode, final Object argument) {
        this.itemCreateMode = mode;
    }

    /** Whether the refresh button shows pressed: while the effect is on. */
    public boolean isSelectedMode() {
        return isToggled();
    }

    /** How much detail the 3D view shows: the running context's cache tier. */
    public CacheTier getDetailLevel() {
        return AppContext2.getInstance().getCacheTier();
    }

    public double getScale() {
        return scale;
    }

    /** Whether the effect is on. */
    public boolean isToggled() {
        return toggle != 0;
    }

    /** Turns the effect on (1) or off (0). */
    public void setToggle(final int toggle, final boolean doSetting) {
        this.toggle = toggle;
        if (doSetting) {
            config.put(TOGGLE, toggle);
        }
    }
}
