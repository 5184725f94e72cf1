package unnamed;

/** Options of the 3D view kept in the settings file. */
public final class ViewOptions {

	/** The level of detail. */
	public static int level = 1;

	private ViewOptions() {
	}
}
