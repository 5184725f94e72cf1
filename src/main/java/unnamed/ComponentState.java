package unnamed;

/** Lifecycle state of an application context. */
public enum ComponentState {
    CREATED,
    INITIALIZED;

    public boolean is(final ComponentState other) {
        return this == other;
    }
}
