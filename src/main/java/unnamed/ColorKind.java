package unnamed;

import java.awt.Color;

/** The colours shapes are drawn in, by role. */
public enum ColorKind {
    SELECTED(Color.ORANGE), SELECTED_VERTEX(Color.YELLOW);

    public final Color color;

    ColorKind(final Color color) {
        this.color = color;
    }
}
