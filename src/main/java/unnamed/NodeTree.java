package unnamed;

import java.util.ArrayList;

/** The nodes of a view tree, in the order they were added. */
public class NodeTree extends ArrayList<ViewNode> {

    /** The first node of the type; null when there is none. */
    public <T extends ViewNode> T find(final Class<T> type) {
        for (final ViewNode node : this) {
            if (type.isInstance(node)) return type.cast(node);
        }
        return null;
    }
}
