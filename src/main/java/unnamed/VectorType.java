package unnamed;

/** What a vector a position editor applies stands for: a 3D direction. */
public enum VectorType {
    DIR3
}
