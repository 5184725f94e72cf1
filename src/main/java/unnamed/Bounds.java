package unnamed;

/** An axis-aligned box in 3D space. */
public class Bounds {
}
