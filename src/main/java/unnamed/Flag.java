package unnamed;

/** A switch property of a model state. */
public enum Flag implements Binding2 {
    /** Whether the state's items are assembled as a list. */
    LIST_ASSEMBLY,
    /** Whether an element is drawn see-through; whether its settings pass on to its children. */
    TRANSPARENCY,
    PROPAGATE;

    /** Switches are on or off: none of the value types. */
    @Override
    public Context3 getContext() {
        return null;
    }
}
