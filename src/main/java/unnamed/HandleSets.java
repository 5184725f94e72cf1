package unnamed;

/** The handle sets shapes offer: STANDARD, none beyond the view's own. */
public final class HandleSets {
    public static final GeometryMode[] STANDARD = new GeometryMode[0];

    private HandleSets() {
    }
}
