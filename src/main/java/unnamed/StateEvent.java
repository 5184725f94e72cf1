package unnamed;

/** A change of a point-of-view model's state, told to its view ({@link Stateful}). */
public class StateEvent {

    /** What changed. */
    public enum Type {
        /** The images before and after the shown one changed. */
        EVT_TYPE_HISTORY_CHANGE,
        /** The image is loaded and shown. */
        EVT_TYPE_IMAGE_OK,
        /** A change of how the image is drawn is done. */
        EVT_TYPE_FINISHED
    }

    private final Type type;

    public StateEvent(final Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
