package unnamed;

import java.awt.event.MouseAdapter;

/** The mouse on a records window's table: a click selects the record; nothing more. */
public class TableMouseListener2 extends MouseAdapter {

    /**
     * The frame is not kept, and no mouse method is overridden.
     */
    public TableMouseListener2(final RecordFrame frame) {
    }
}
