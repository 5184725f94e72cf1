package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a language of the {@link LocaleComboBox} (an item {name, English name, code}) by its name. */
public class LocaleRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
            final boolean isSelected, final boolean cellHasFocus) {
        final Object text = value instanceof String[] ? ((String[]) value)[0] : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
