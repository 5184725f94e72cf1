package unnamed;

/** Shows a node in a node viewer: the task that {@link NodeViewer#applyNode} posts to the application context. */
public class ApplyNodeTask implements Runnable {

    private final NodeViewer viewer;
    private final DbSettings node;
    private final Config3.Point32 position;
    private final BaseDirectory site;

    /**
     * @param state the node's state when the node was asked for
     * @param animate whether the change may be animated (the viewer does not animate)
     * @param position where the editor centres; null: where it was
     * @param site the node's site; null: the site found for the node
     */
    public ApplyNodeTask(final NodeViewer viewer, final DbSettings node, final ItemState state, final boolean animate,
            final Config3.Point32 position, final BaseDirectory site) {
        this.viewer = viewer;
        this.node = node;
        this.position = position;
        this.site = site;
    }

    @Override
    public void run() {
        viewer.showNode(site != null ? site : AppContext3.findSite(node), node, position);
    }
}
