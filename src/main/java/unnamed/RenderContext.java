package unnamed;

/** What a shape is drawn into the 3D scene for. */
public class RenderContext {
}
