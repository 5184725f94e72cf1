package unnamed;

/** Something a {@link NodeVisitor} is passed to when a model node is reloaded. */
public interface Visitable {

    void accept(NodeVisitor visitor);
}
