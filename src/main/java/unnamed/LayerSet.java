package unnamed;

/** The map layers, whose number is kept in the settings file. */
public final class LayerSet {

	/** The number of layers. */
	public static int count = 1;

	private LayerSet() {
	}
}
