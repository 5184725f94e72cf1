package unnamed;

import java.awt.Color;

/** The program's own colours. */
public final class Palette {

    /** The colour of progress bars. */
    public static final Color progressColor = new Color(51, 153, 255);

    /** The text colour of a path that is not there yet but can be made (a warning, not an error). */
    public static final Color invalidColor = new Color(0xC06000);

    private Palette() {
    }
}
