package unnamed;

/** How a 3D view draws the objects: shaded, or ESON (edges and silhouettes only). */
public enum RenderStyle {
    /**
     * Declaration order fixes ordinal(): SHADED is 0, ESON is 1.
     */
    SHADED,
    ESON
}
