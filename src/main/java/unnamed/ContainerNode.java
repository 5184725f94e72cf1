package unnamed;

/** A node of a model that holds other nodes. */
public interface ContainerNode {
}
