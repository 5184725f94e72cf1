package unnamed;

/** A way the program's version renders the 3D view. */
public enum RenderMode {

    /** The render curves of older versions. */
    LEGACY
}
