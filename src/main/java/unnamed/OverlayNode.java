package unnamed;

/** Something drawn over the 3D view. */
public class OverlayNode {
}
