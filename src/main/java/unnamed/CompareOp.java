/*
 * Maps the keyword of a rule script's operator to a comparison kind, and gives each kind the
 * symbol that the comparison's text and traces show.
 */
package unnamed;

/** The comparisons of a rule script's conditions. */
public enum CompareOp {
    UNDEFINED("", "?"),
    EQUALS("EQUALS", "=="),
    CONTAINS("CONTAINS", "contains"),
    NOT("NOT", "!"),
    IN("IN", "in");

    private final String keyword;
    private final String symbol;

    CompareOp(String keyword, String symbol) {
        this.keyword = keyword;
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public static CompareOp fromText(String text) {
        for (CompareOp op : values()) {
            // UNDEFINED is skipped, so its empty keyword never matches; empty, null or unknown
            // text falls through to UNDEFINED.
            if (op != UNDEFINED && op.keyword.equals(text)) {
                return op;
            }
        }
        return UNDEFINED;
    }
}
