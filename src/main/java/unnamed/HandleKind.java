package unnamed;

/** Which handle of a shape a point lies on. */
public enum HandleKind {
}
