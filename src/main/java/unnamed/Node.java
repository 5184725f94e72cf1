package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Predicate;

/** A node of a point-cloud tree: its name, the points it holds and up to eight children. */
public abstract class Node {

    protected final String name;
    protected long pointCount;
    protected final Node[] children = new Node[8];

    protected Node(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getPointCount() {
        return pointCount;
    }

    /** Visits this node and those below it; the children of a node whose visit answers false are left out. */
    public void traverse(TraversalMode mode, Predicate<Node> visitor) {
        Queue<Node> queue = new ArrayDeque<>();
        queue.add(this);
        while (!queue.isEmpty()) {
            Node node = queue.remove();
            if (visitor.test(node)) {
                for (Node child : node.children) {
                    if (child != null) {
                        queue.add(child);
                    }
                }
            }
        }
    }
}
