package unnamed;

/** The scale of the 3D scene: scene units per length unit, and the length of one unit. */
public final class Scale {

    /** Scene units per length unit. */
    public static double toScene = 1.0;
    /** The length unit of layer radii, in scene units. */
    public static double unitSize = 1.0;

    private Scale() {
    }
}
