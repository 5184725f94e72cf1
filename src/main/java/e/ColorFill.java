package e;

import java.awt.Color;

/** The background of a widget: one colour ({@link ImageLoader#setColor(ColorFill, Color)}). */
public class ColorFill {

    /**
     * Black until ImageLoader.setColor gives another colour; Widget fills its background with it.
     */
    Color color = Color.BLACK;
}
