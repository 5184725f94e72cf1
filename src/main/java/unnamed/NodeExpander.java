package unnamed;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expands a tree of WeightedNodes breadth-first, on demand.
 *
 * Each expansion call loads children until the cumulative weight of the
 * nodes loaded in that call exceeds a cap (-1 for no cap).
 *
 * Example:
 * ```java
 * NodeExpander expander = new NodeExpander(childProvider, root);
 *
 * while (callerNeedsMore) {
 *     List<WeightedNode> batch = expander.expandBatch(10);
 *
 *     if (expander.isExhausted()) break;
 *
 *     // use batch results...
 * }
 * ```
 */
public class NodeExpander  {

	public List<WeightedNode> getLoaded() {
		return loaded;
	}
	public boolean isExhausted() {
		return exhausted;
	}

	private ChildProvider source;

	private WeightedNode root;

	/** ID registry — every node loaded since the last reset(). */
	private Map<String, WeightedNode> seen;

	/** Every node loaded since the last reset(), in order. */
	private List<WeightedNode> loaded;

	/**
	 * The nodes added in the most recent expandBatch() call only.
	 * Used by collectPending() to convert just the newly added nodes.
	 */
	private List<WeightedNode> pending;

	/** True once the cursor has run past the loaded list. No further expansion possible. */
	private boolean exhausted;
	
	/** Queue index — next node to expand within the current loaded list. */
	private int cursor;

	public NodeExpander (ChildProvider source, WeightedNode root) {
		this.source = source;
		this.root = root;
		reset();
	}

    /**
     * Resets expansion state, clearing all previously loaded nodes.
     * The exhausted flag is cleared too.
     */
	public void reset () {

        this.seen    = new HashMap<>();
        this.loaded  = new ArrayList<>();
		this.pending = new ArrayList<>();
		this.cursor = 0;
		this.exhausted = false;
	}

	/**
	 * Expands nodes with the missing count (needed minus loaded) as cap.
	 * Returns null if enough nodes are already loaded.
	 */
	public List<WeightedNode> ensureLoaded (int needed) {
		int shortfall = needed - this.loaded.size();
		if (shortfall <= 0) return null;
		return expandBatch(shortfall);
	}

	/**
     * Expands breadth-first from the root node, stopping once the
     * cumulative weight of newly loaded nodes exceeds the cap.
     *
     * Does nothing if already exhausted or if the root is null.
     *
     * @return the nodes newly loaded during this batch, or null
     */
    public List<WeightedNode> expandBatch (final int cap) {
		int addedWeight = 0;

		//clear pending from the previous batch before we start
        this.pending = new ArrayList<>();

		if (exhausted) return null;

		if (root == null) return null;

		// seed the queue with the root on the first call after a reset
		if (cursor == 0) {
			reset();  //starting fresh — clear all state and seed root

			loaded.add(root);
			seen.put(root.getId(), root);
			pending.add(root);
			addedWeight += root.getWeight();
		}

		// cursor advances across calls ,never resets unless reset() called
		while (true) {

			WeightedNode current = cursor < this.loaded.size() ? this.loaded.get(cursor) : null;

			if (current == null) {
				exhausted = true;
				break;
			}

			List<WeightedNode> freshChildren = source.fetchNewChildren(current, seen);

			if (!ObjectUtils.isEmpty(freshChildren)) {
				loaded.addAll(freshChildren);
				pending.addAll(freshChildren);
				for (WeightedNode child : freshChildren) {
					addedWeight += child.getWeight();
					}
				}

			cursor++;

			// a cap of -1 means unlimited
			if (cap != -1 && addedWeight > cap) break;
		}

		return pending;
	}

	/* Loads nodes up to the weight budget and converts all loaded nodes to DockItems. */
	public List<DockItem> findItems (int defaultMin, int defaultMax) {
		return ObjectUtils.isEmpty(loadUntilWeight(defaultMin, defaultMax)) ? null : collectLoaded();
	}

	/**
     * Loads nodes up to the weight budget using the default cap, then
     * converts all loaded nodes to DockItems.
     *
     * @return all loaded DockItems, or null if nothing was loaded
     */
    public List<DockItem> findItemsDefault (int defaultMax) {
        return findItems(Config4.DEFAULT_BATCH_CAP, defaultMax);
    }

    /**
     * Loads nodes until the cumulative weight of all loaded nodes reaches maxWeight,
     * or the tree is exhausted.
     *
     * Calls reset() first, clearing all previous state. Then calls expandBatch()
     * repeatedly and stops as soon as the weight budget is met.
     *
     * @param mindocs the cap passed to each expandBatch() call
     * 
     * @param maxWeight  the target cumulative weight
     */
    
	public List<WeightedNode> loadUntilWeight (int mindocs, int maxWeight) {
		this.reset();
		int weight = 0;
		for (;;) {
			expandBatch(mindocs);
			if (this.exhausted) break;
			if (pending != null) {
				for (WeightedNode n:pending) {
					weight += n.getWeight();
				}
			}
			if (weight >= maxWeight) break;
		}
		return loaded;
	}

	

	/**
     * Converts all currently loaded nodes to a flat list of DockItems.
     * @return all items across every node loaded so far, or null if empty
     */
    public List<DockItem> collectLoaded () {
		if (ObjectUtils.isEmpty(loaded)) return null;
		List<DockItem> items = new ArrayList<>();
		for (WeightedNode node:loaded) {
			List<DockItem> nodeItems = node.getDockItems();
			if (nodeItems != null) items.addAll(nodeItems);
		}
		return items;
	}

	/**
     * Converts only the nodes added in the most recent expandBatch() call.
     */
    public List<DockItem> collectPending() {
        if (ObjectUtils.isEmpty(this.pending)) return null;
        List<DockItem> items = new ArrayList<>();
        
        for (WeightedNode node : this.pending) {
            List<DockItem> nodeItems = node.getDockItems();
            if (nodeItems != null) items.addAll(nodeItems);
        }
        
        return items;
    }

	
}
