package unnamed;

/** Carries a reloaded model node to the project's {@link Visitable}s. */
public class NodeVisitor {

    private final ModelNode node;
    private final ModelNode origin;

    public NodeVisitor(ModelNode node, ModelNode origin) {
        this.node = node;
        this.origin = origin;
    }

    public ModelNode getNode() {
        return node;
    }

    public ModelNode getOrigin() {
        return origin;
    }
}
