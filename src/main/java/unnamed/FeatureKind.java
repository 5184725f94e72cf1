package unnamed;

/** What part of a shape was picked. */
public enum FeatureKind {
    VERTEX, EDGE, FACE
}
