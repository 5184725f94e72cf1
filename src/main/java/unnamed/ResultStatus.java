package unnamed;

/** How a step-by-step tool (AsyncActionBase) stands: picking, computing, or its outcome. */
public enum ResultStatus {
    /**
     * Outcomes and working states share one enum; ordinal() follows this order.
     */
    SUCCESS,
    WARN,
    ABORT,
    NORMAL,
    SILENT,
    IN_PROGRESS,
    FAILED
}
