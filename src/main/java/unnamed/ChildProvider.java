package unnamed;

import java.util.List;
import java.util.Map;

/** Gives the children of a node of a weighted tree that were not seen yet. */
public interface ChildProvider {

    /** The children of the node whose ids are not among the seen ones; they are added to the seen ones. */
    List<WeightedNode> fetchNewChildren(WeightedNode node, Map<String, WeightedNode> seen);
}
