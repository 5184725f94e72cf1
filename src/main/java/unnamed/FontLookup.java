package unnamed;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/** Finds installed font families by name. */
final class FontLookup {
	private static final Map<String, Font> FONTS = new HashMap<>();

	private FontLookup() {
	}

	/** The plain font of the family, or null when no installed font is found under that name. */
	static synchronized Font find(String name) {
		if (name == null) {
			return null;
		}
		// computeIfAbsent stores nothing when the function returns null, so an unknown name is
		// tried again on every call.
		return FONTS.computeIfAbsent(name, n -> {
			Font font = new Font(n, Font.PLAIN, 12);
			// For an unknown name, Font falls back to another family, so comparing the family
			// tells a real match from that fallback.
			return font.getFamily().equals(n) ? font : null;
		});
	}
}
