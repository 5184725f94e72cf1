package unnamed;

/** A key that names a kind of statement of a database connection. */
public interface TextRepresentable {
}
