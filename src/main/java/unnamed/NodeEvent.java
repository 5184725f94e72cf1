package unnamed;

/** A change of a node, as {@link NodeListener}s receive it. */
public interface NodeEvent {

    /** The node concerned. */
    Object getNode();
}
