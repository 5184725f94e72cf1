/*
 * Shows ProjectFile list items by their name and passes any other value unchanged to the default
 * renderer, which displays its toString.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a project of the {@link FolderComboBox} by its name. */
public class ProfileRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        // Only the displayed value is swapped, so selection and focus styling stay the default
        // renderer's.
        final Object text = value instanceof ProjectFile ? ((ProjectFile) value).getName() : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
