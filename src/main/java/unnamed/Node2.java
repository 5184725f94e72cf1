package unnamed;

/** A node of the scene: what a model format exports. */
public class Node2 {
}
