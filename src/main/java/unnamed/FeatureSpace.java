package unnamed;

/** Where a picked feature was picked: in the 3D scene. */
public enum FeatureSpace {
    SCENE
}
