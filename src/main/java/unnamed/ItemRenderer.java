package unnamed;

import javax.swing.DefaultListCellRenderer;

/** Shows items in lists and combo boxes by their text; an empty row for none. */
public class ItemRenderer extends DefaultListCellRenderer {
    private static final long serialVersionUID = 1L;
}
