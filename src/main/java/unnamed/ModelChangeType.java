package unnamed;

/** What changed in a model, as change notices tell it. */
public enum ModelChangeType {
    /** A group's properties changed, its shapes did not (no new geometry is needed). */
    GROUP_MODIFIED_LIGHT,
    /** States or items were added to or removed from a model. */
    STRUCTURE_MODIFIED
}
