package unnamed;

/** A map layer drawn from tiles. */
public class TileLayer {

	/** The edge of a tile in pixels. */
	public static int size = 256;
	/** Whether tiles are laid out for a wide screen. */
	public static boolean wideScreen;
}
