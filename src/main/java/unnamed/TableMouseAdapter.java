package unnamed;

import java.awt.event.MouseAdapter;

/** The mouse on the keyframe dialog's table: a click selects the keyframe; nothing more. */
public class TableMouseAdapter extends MouseAdapter {

    /**
     * The dialog is not kept, and no mouse method is overridden.
     */
    public TableMouseAdapter(final KeyframeDialog dialog) {
    }
}
