package unnamed;

/** How a branch of a condition joins the ones before it. */
public enum LogicOp {
    UNDEFINED,
    IF,
    ELSE,
    AND,
    OR;

    public static LogicOp fromText(String text) {
        for (LogicOp op : values()) {
            if (op != UNDEFINED && op.name().equals(text)) {
                return op;
            }
        }
        return UNDEFINED;
    }
}
