/*
 * Callbacks a NodeTreeModel fires, with EventData, after node additions, changes, removals and
 * whole-tree changes.
 */
package unnamed;

import java.util.EventListener;

public interface NodeTreeListener extends EventListener {
	public void nodeAdded(EventData event);
	public void nodeChanged(EventData event);
	public void nodeRemoved(EventData event);
	public void treeChanged(EventData event);
	/**
	 * Fired on a hidden event; treeChanged instead covers open, focus, update, show and reset.
	 */
	public void treeDeactivated(EventData event);
}
