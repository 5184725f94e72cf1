package unnamed;

/** The properties of an extruded shape (prism). */
public enum ExtrusionProperty implements Binding2 {
    HEIGHT, AREA, AREAUV, VOLUME, TOP_VERTEX_TABLE;

    @Override
    public Context3 getContext() {
        return this == HEIGHT ? Context3.LENGTH : null;
    }
}
