package unnamed;

import java.awt.event.MouseAdapter;

/** The mouse on the split pane's right one-touch button: nothing beyond the button's own handling. */
public class RightDividerMouseListener extends MouseAdapter {

    public RightDividerMouseListener(final CreationToolbar toolbar) {
    }
}
