/*
 * Shows each unit in a list cell as its symbol text, passing it to one shared default Swing
 * renderer so selection and focus colours look like a plain list.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows a unit of measure in a list by its symbol. */
class UnitRenderer implements ListCellRenderer<Axis> {

    private final DefaultListCellRenderer renderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(final JList<? extends Axis> list, final Axis value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        // A null value shows as an empty cell instead of throwing.
        return renderer.getListCellRendererComponent(list, value == null ? "" : value.getSymbol(), index, isSelected,
                cellHasFocus);
    }
}
