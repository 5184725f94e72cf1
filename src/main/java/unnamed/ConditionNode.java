package unnamed;

import java.util.function.Function;

/** A chain of search conditions: this node's condition, combined with the next node's by an operator. */
public class ConditionNode {

    private final ConditionFilter condition;
    private ConditionNode next;
    private LogicOperator operator;

    public ConditionNode(final ConditionFilter condition) {
        this.condition = condition;
    }

    /** Combines the next node with this one. */
    public void combine(final ConditionNode next, final LogicOperator operator) {
        this.next = next;
        this.operator = operator;
    }

    /** Whether the chain holds for the fields' values (the reader gives a field's value by its name). */
    public boolean matches(final Function<String, Object> fields) {
        final boolean own = condition.matches(fields.apply(condition.getField()));
        if (next == null) {
            return own;
        }
        return switch (operator) {
            case L_OR -> own || next.matches(fields);
        };
    }
}
