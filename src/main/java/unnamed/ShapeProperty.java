package unnamed;

/** The properties every shape with an outline has. */
public enum ShapeProperty implements Binding2 {
    NUM_POINTS, COMPONENTS, AREA, VERTEX_TABLE;

    @Override
    public Context3 getContext() {
        return null;
    }
}
