package unnamed;

/** How items are inserted into a model. */
public class InsertOptions {

    public InsertOptions() {
    }

    /** Options given as three switches; none is read yet. */
    public InsertOptions(final boolean first, final boolean second, final boolean third) {
    }
}
