package unnamed;

import java.awt.Color;

/** The program's own colours. */
public final class Palette {

    /** The colour of progress bars. */
    public static final Color progressColor = new Color(51, 153, 255);

    private Palette() {
    }
}
