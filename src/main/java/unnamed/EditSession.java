package unnamed;

/** The shape edit going on in the view: the shape and its state when the edit began. */
public final class EditSession {
    private static final EditSession INSTANCE = new EditSession();

    private Settings2 state;

    public static EditSession getInstance() {
        return INSTANCE;
    }

    /** Begins editing the shape (on the layer): keeps its state as it is now (see Host.copyState). */
    public void begin(final TransformMode layer, final Object owner, final Host shape, final Object session) {
        this.state = shape.copyState();
    }

    /** The shape's state when a vertex drag began. */
    public Settings2 getVertexData() {
        return state;
    }

    /** The shape's state when a face drag began. */
    public Settings2 getFaceData() {
        return state;
    }
}
