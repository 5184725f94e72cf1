package unnamed;

/** Parameters of the shape detection in point clouds (tuned in {@link SettingsPanel3}). */
public class Config4 {

	/** Points drawn for each candidate shape. */
	public static int sampleCount = 3;
	/** Share of the points sampled in each pass. */
	public static float fraction = 0.2f;
	/** Share of clutter points above which a candidate is dropped. */
	public static float threshold = 0.5f;
	/** Passes that remove clutter. */
	public static int iterations = 10;
	/** Largest distance of a point from its shape, in metres. */
	public static float distance = 0.002f;

	/** The application context the parameters are tuned for. */
	private final AppContext2 context;

	/** The parameters as tuned for the context (shown by {@link ViewFactory#createView(Config4)}). */
	public Config4(AppContext2 context) {
		this.context = context;
	}

	/** Obfuscator flag: null keeps the callers on their normal path. */
	public static String getValue() {
		return null;
	}
}
