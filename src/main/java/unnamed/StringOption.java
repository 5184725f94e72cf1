package unnamed;

/** A free-text display option kept in the settings file. */
public final class StringOption {

	public static String value = "";

	private StringOption() {
	}
}
