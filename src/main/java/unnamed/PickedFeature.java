package unnamed;

/** The vertex, edge or face of a shape picked in the view (index -1: none). */
public class PickedFeature {
    public FeatureKind kind;
    public FeatureSpace space = FeatureSpace.SCENE;
    public int index = -1;

    public PickedFeature(final FeatureKind kind, final int index) {
        this.kind = kind;
        this.index = index;
    }
}
