package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A node of a rule script's tree: the root, a branch of a condition or an action. */
public class Event3 {

    private final Event3 parent;
    private final List<Event3> children = new ArrayList<>();

    public Event3(Event3 parent) {
        this.parent = parent;
    }

    public Event3 getParent() {
        return parent;
    }

    public List<Event3> getChildren() {
        return children;
    }

    public void addChild(Event3 child) {
        children.add(child);
    }

    public void removeChild(Event3 child) {
        children.remove(child);
    }

    /**
     * Passes the actions below this node to the consumer: with an element, only those of the branches whose condition
     * the element meets (an ELSE branch when the branches before it were not met); without, all of them.
     */
    public boolean visit(Consumer<Event3> consumer, Element3 element) {
        boolean met = false;
        for (Event3 child : new ArrayList<>(children)) {
            if (child instanceof Branch) {
                Branch branch = (Branch) child;
                if (branch.logicOp != LogicOp.ELSE) {
                    met = false;
                }
                if (met) {
                    continue;
                }
                if (element == null || branch.getPredicate().test(element)) {
                    met = element != null;
                    branch.visit(consumer, element);
                }
            } else {
                consumer.accept(child);
                child.visit(consumer, element);
            }
        }
        return true;
    }
}
