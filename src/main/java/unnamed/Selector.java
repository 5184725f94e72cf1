package unnamed;

/** What is selected in the program: one selector for the run. */
public final class Selector {

    private static final Selector current = new Selector();

    private Selector() {
    }

    /** The selector of this run. */
    public static Selector getCurrent() {
        return current;
    }
}
