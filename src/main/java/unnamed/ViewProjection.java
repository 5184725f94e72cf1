package unnamed;

/** How a 3D view projects the scene: with perspective, or orthographically (parallel, as a plan). */
public enum ViewProjection {
    PERSPECTIVE,
    ORTHOGRAPHIC
}
