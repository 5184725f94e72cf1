package unnamed;

/** A node of the scene: what a model format exports. */
public class Node2 {
    /** Where the node sits (the centre it turns about). */
    private final org.jogamp.vecmath.Point3d position = new org.jogamp.vecmath.Point3d();

    public org.jogamp.vecmath.Point3d getPosition(boolean world) {
        return position;
    }

    /** The node's name in logs. */
    public String getLabel() {
        return getClass().getSimpleName();
    }

    /** Whether the node refuses changes: it does not. */
    public boolean isLocked() {
        return false;
    }

    /** The transform modes the node allows. */
    public TransformMode[] getTransformModes() {
        return java.util.Arrays.stream(TransformMode.values()).filter(mode -> mode != TransformMode.DEFAULT && canTransform(mode, null))
                .toArray(TransformMode[]::new);
    }

    /** Whether the node may be moved or turned: it may. */
    public boolean canTransform(TransformMode mode, Object target) {
        return true;
    }
}
