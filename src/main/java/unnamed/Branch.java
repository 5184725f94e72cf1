package unnamed;

import java.util.function.Predicate;

/** A branch of a rule script's condition: the nodes that apply when its predicate holds. */
public class Branch extends Event3 {

    public final LogicOp logicOp;
    private Predicate<Element3> predicate;

    public Branch(Event3 parent, Predicate<Element3> predicate, LogicOp logicOp) {
        super(parent);
        this.predicate = predicate == null ? element -> true : predicate;
        this.logicOp = logicOp;
    }

    public Predicate<Element3> getPredicate() {
        return predicate;
    }

    public void setPredicate(Predicate<Element3> predicate) {
        this.predicate = predicate;
    }
}
