package unnamed;

import java.awt.Color;

import org.jogamp.vecmath.Color3f;

/** The fixed colours of the 3D view, as AWT colour and as Java3D colour. */
public enum NamedColor {
    COLOR_WHITE(Color.WHITE), COLOR_RED(Color.RED), COLOR_GREEN(Color.GREEN), COLOR_BLUE(Color.BLUE),
    COLOR_YELLOW(Color.YELLOW), COLOR_LIGHT_GRAY(Color.LIGHT_GRAY), COLOR_DARK_GRAY(Color.DARK_GRAY), COLOR_BLACK(Color.BLACK);

    private final Color color;

    NamedColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public Color3f getVector() {
        return new Color3f(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f);
    }
}
