package unnamed;

import java.util.List;

/** A node of a tree that {@link NodeExpander} expands: an id, a weight and the dock items it holds. */
public interface WeightedNode {

    String getId();

    int getWeight();

    List<DockItem> getDockItems();
}
