/*
 * Callbacks for what happens to the nodes of a site, one method per kind of change, each taking a
 * NodeEvent. None of the twenty methods has a default, so an implementer must supply every one.
 */
package unnamed;

/** Follows what happens to the nodes of a site. */
public interface NodeListener {

    /**
     * Adding a method to this interface breaks every implementing class, because the interface
     * gives no default bodies.
     */
    void nodeChanged(NodeEvent event);

    void nodeSelected(NodeEvent event);

    void nodeOpened(NodeEvent event);

    void nodeAdded(NodeEvent event);

    void nodeRemoved(NodeEvent event);

    void nodeRenamed(NodeEvent event);

    void nodeCopied(NodeEvent event);

    void nodeExpanded(NodeEvent event);

    void nodeCollapsed(NodeEvent event);

    void nodeMoved(NodeEvent event);

    void nodeReloaded(NodeEvent event);

    void nodeUpdated(NodeEvent event);

    void nodeModified(NodeEvent event);

    void nodeLocked(NodeEvent event);

    void nodeUnlocked(NodeEvent event);

    void nodeSaved(NodeEvent event);

    void nodeLoaded(NodeEvent event);

    void nodeCreated(NodeEvent event);

    void nodeDeleted(NodeEvent event);

    void nodeRestored(NodeEvent event);
}
