package unnamed;

/** What a part made when it rendered itself for a view: the scene-graph node to add, or null. */
public class RenderResult {
    public final org.jogamp.java3d.Node node;

    public RenderResult(org.jogamp.java3d.Node node) {
        this.node = node;
    }
}
