package unnamed;

/** The part of the scene that transforms are applied to: the current one and the node group it targets. */
public class Section {
    /** The whole scene: no node group narrows the transforms. */
    private static Section current = new Section(null);
    private final Object target;

    public Section(Object target) {
        this.target = target;
    }

    public static Section getCurrent() {
        return current;
    }

    public Object getTarget() {
        return target;
    }
}
