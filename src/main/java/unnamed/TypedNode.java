package unnamed;

/** A node of a model that has a type of its own. */
public interface TypedNode {
}
