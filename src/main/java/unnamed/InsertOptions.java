package unnamed;

/** How items are inserted into a model. */
public class InsertOptions {
}
