package unnamed;

import java.util.ArrayList;

/** The nodes of a view tree, in the order they were added. */
public class NodeTree extends ArrayList<ViewNode> {
}
