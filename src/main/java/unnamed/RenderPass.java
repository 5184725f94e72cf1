package unnamed;

/** The images a projection render makes, each kept in a file of its own (see {@link PassRenderer}). */
public enum RenderPass {
    COLOR,
    DEPTH,
    TERRAIN,
    TERRAIN_FALLBACK,
    SHADOW,
    SHADOW_FALLBACK,
    FIRST_PASS,
    SECOND_PASS,
    LAB,
    CSM;

    /** The name of the file the pass's image is kept in. */
    public String fileName() {
        return name().toLowerCase(java.util.Locale.ROOT) + ".png";
    }
}
