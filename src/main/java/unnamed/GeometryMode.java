package unnamed;

/** A handle a shape offers for editing it in the view. */
public enum GeometryMode {
}
