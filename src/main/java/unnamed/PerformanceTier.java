package unnamed;

/** The rendering quality setting: each tier draws in its display mode. */
public enum PerformanceTier {
	NONE(Display.Z, Display.Z),
	MEDIUM(Display.ORIG, Display.Z),
	HIGH(Display.ORIG, Display.ORIG);

	private final Display baseDisplay;
	private final Display display;

	PerformanceTier(Display baseDisplay, Display display) {
		this.baseDisplay = baseDisplay;
		this.display = display;
	}

	/** Whether this is the given tier. */
	public boolean matches(PerformanceTier other) {
		return this == other;
	}

	/** Whether this tier draws at a higher quality than the given one. */
	public boolean exceeds(PerformanceTier other) {
		return compareTo(other) > 0;
	}

	/** The display mode of still images. */
	public Display getBaseDisplay() {
		return baseDisplay;
	}

	/** The display mode of the view while it moves. */
	public Display getDisplay() {
		return display;
	}
}
