package unnamed;

/** Where an item is inserted: the group (context) of its model. */
public class ItemPlacement {

    private final Context6 context;

    public ItemPlacement(final Context6 context) {
        this.context = context;
    }

    public Context6 getContext() {
        return context;
    }
}
