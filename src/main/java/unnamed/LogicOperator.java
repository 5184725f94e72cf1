package unnamed;

/** How two search conditions combine. */
public enum LogicOperator {
    /** Either condition holds. */
    L_OR
}
