package unnamed;

import java.awt.FlowLayout;

/** The layout of a palette: its buttons in a row, aligned as given (0 = left). */
public class PanelLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;

    public PanelLayout(final int align) {
        super(align, 2, 2);
    }
}
