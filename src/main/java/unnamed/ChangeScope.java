package unnamed;

/** How far a change notice reaches. */
public enum ChangeScope {
    /** To every listener of the program, not only the changed item's own. */
    globally
}
