package unnamed;

/** A view of scene data, made the active one when it is the view shown. */
public class Bundle {

    private boolean active;

    /** Makes this the active view. */
    public void activate() {
        active = true;
    }
}
