package unnamed;

/** The size of the render buffers, kept in the settings file. */
public final class BufferOptions {

	/** The buffer size in megabytes. */
	public static int size = 256;

	private BufferOptions() {
	}
}
