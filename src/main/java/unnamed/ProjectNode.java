package unnamed;

/** A project's node in the model: tells the states of its contexts about changes. */
public class ProjectNode {

    /** Tells the context's state that the model changed (recursive: for its children too). */
    public void fireChange(final ModelChangeType type, final Context6 context, final boolean recursive, final Object item) {
        context.getState().notifyChange(type, recursive, ChangeScope.globally);
    }
}
