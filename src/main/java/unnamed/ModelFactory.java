package unnamed;

/** The store of a project's models: adds states and items to model contexts. */
public class ModelFactory {

    /** Adds the state below the parent context's state; the context of the added state. */
    public Context6 insert(final AppState2 state, final Context6 parent, final boolean notify) {
        parent.getState().addChild(state);
        return new Context6(state, parent.getExportContext(), parent.getElementType());
    }

    /** Adds the item to the context's state: at the end for a negative index. */
    public void insert(final Item2 item, final Context6 context, final InsertOptions options, final boolean notify,
            final int index, final Object source) {
        context.getState().getItems().add(index < 0 ? context.getState().getItems().size() : index, item);
        item.finish();
    }
}
