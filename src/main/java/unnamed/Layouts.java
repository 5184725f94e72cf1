package unnamed;

/** The layouts panels start with. */
public final class Layouts {

    private Layouts() {
    }

    /** The layout a panel has before one is chosen. */
    public static Layout defaultLayout() {
        return new Layout();
    }
}
