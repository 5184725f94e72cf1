package unnamed;

/** How a shape's image is rendered (see RenderSettings). */
public enum ImageRenderMode {
    /** The plain rendering. */
    STANDARD
}
