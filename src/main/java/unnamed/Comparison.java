package unnamed;

/** A comparison of a rule script's condition: two values and an operator. */
public class Comparison {

    public ValueItem lhs;
    public ValueItem rhs;
    public CompareOp operator;
    private final boolean negated;

    public Comparison(CompareOp operator, boolean negated) {
        this.operator = operator;
        this.negated = negated;
    }

    /** The comparison with its values evaluated for the element, or null if one is missing. */
    public static Comparison resolve(Comparison comparison, Element3 element) {
        if (!comparison.isComplete()) {
            return null;
        }
        Comparison resolved = new Comparison(comparison.operator, comparison.negated);
        resolved.lhs = RuleParser.evaluate(comparison.lhs, element);
        resolved.rhs = RuleParser.evaluate(comparison.rhs, element);
        return resolved;
    }

    public boolean isComplete() {
        return lhs != null && rhs != null;
    }

    public void swap() {
        ValueItem value = lhs;
        lhs = rhs;
        rhs = value;
    }

    public String getLhsText() {
        return String.valueOf(lhs);
    }

    public String getRhsText() {
        return String.valueOf(rhs);
    }

    public void trace(boolean match, int line) {
        Log.logger.debug("Line " + line + ": " + this + " -> " + match);
    }

    @Override
    public String toString() {
        return (negated ? "NOT " : "") + lhs + " " + operator.getSymbol() + " " + rhs;
    }
}
