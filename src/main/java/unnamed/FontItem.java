package unnamed;

import java.awt.Font;

/** An entry of a {@link FontComboBox}: a font family shown in its own face, or (no name) the line below the recent fonts. */
class FontItem {
	final String name;
	final Font font;

	FontItem(FontComboBox owner, String name) {
		this.name = name;
		this.font = name == null ? null : new Font(name, Font.PLAIN, owner.getFontSize());
	}

	boolean isSeparator() {
		return name == null;
	}

	@Override
	public String toString() {
		return name == null ? "" : name;
	}
}
