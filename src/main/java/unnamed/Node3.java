package unnamed;

/** A node of the project tree: an item, a group of items or a capture device. */
public interface Node3 {
}
