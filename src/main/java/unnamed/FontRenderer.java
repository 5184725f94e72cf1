package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;

/** Draws each font of a {@link FontComboBox} in its own face, and the separator item as a line. */
class FontRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;
	final FontComboBox owner;

	FontRenderer(FontComboBox owner) {
		this.owner = owner;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		if (value instanceof FontItem && ((FontItem) value).isSeparator()) {
			return new JSeparator();
		}
		Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof FontItem && index >= 0) {
			c.setFont(((FontItem) value).font);
		}
		return c;
	}
}
