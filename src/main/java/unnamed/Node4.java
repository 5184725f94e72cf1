package unnamed;

/** A node of a {@link Container2}. */
public class Node4 {
}
