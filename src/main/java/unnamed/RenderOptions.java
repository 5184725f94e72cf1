package unnamed;

/** Options of the renderer kept in the settings file. */
public final class RenderOptions {

	/** The resolution factor. */
	public static float factor = 1.0f;
	/** The samples per pixel. */
	public static int count = 1;
	/** The largest number of objects drawn. */
	public static int limit = 100000;

	private RenderOptions() {
	}
}
