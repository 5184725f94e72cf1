package unnamed;

import java.awt.event.MouseAdapter;

/** The mouse on the split pane's left one-touch button: nothing beyond the button's own handling. */
public class LeftDividerMouseListener extends MouseAdapter {

    public LeftDividerMouseListener(final CreationToolbar toolbar) {
    }
}
