package unnamed;

/** How a shape's vertex handle is marked in the view. */
public enum VertexMarker {
    SMALL, LARGE
}
