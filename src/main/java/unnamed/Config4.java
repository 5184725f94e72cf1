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
	/** Weight loaded by one expansion of a point tree when no other cap is given. */
	public static final int DEFAULT_BATCH_CAP = 10;

	/** The application context the parameters are tuned for. */
	private final AppContext2 context;

	/** The parameters as tuned for the context (shown by {@link ViewFactory#createView(Config4)}). */
	public Config4(AppContext2 context) {
		this.context = context;
	}

	/** Pipe tracing (PathTracer): lengths in metres. */
	public static boolean radiusLimitsEnabled = false;
	public static double minRadius = 0.005;
	public static double maxRadius = 1.0;
	/** Spacing of the scan points. */
	public static double sampleSpacing = 0.01;
	/** Largest RMS distance of the points from a fitted pipe. */
	public static double maxFitError = 0.005;
	/** Largest distance of a point from a pipe's surface that still counts as on it. */
	public static double surfaceTolerance = 0.003;
	/** Slices that probe for pipe cross-sections: their thickness, grid cell, fit tolerance, share of the circle covered, fewest points. */
	public static double probeSize = 0.1;
	public static double probeResolution = 0.005;
	public static double probeTolerance = 0.003;
	public static double probeDensity = 0.25;
	public static int probeSamples = 20;
	/** Spacing of the probes between two given end points, and the most probes. */
	public static double hintSpacing = 0.1;
	public static int maxHintPoints = 20;
	/** Largest distance of the centres of one pipe's cross-sections in neighbouring slices. */
	public static double clusterSeparation = 0.05;
	/** Growing a pipe from its seed: weight (points) per batch, fewest new points per refit, passes. */
	public static int expandBatchSize = 2000;
	public static int minBatchSamples = 500;
	public static int maxRefinePasses = 20;
	public static int maxStalePasses = 3;
	/** Searching a pipe's ends: length and radius (times the pipe's) searched beyond an end, histogram along the axis. */
	public static double endSearchLength = 0.3;
	public static double endSearchRadiusFactor = 1.5;
	public static double minSearchDepth = 0.02;
	public static double histogramCellSize = 0.0025;
	public static int histogramWindow = 30;
	public static double histogramBandFactor = 0.2;

	/** Obfuscator flag: null keeps the callers on their normal path. */
	public static String getValue() {
		return null;
	}
}
