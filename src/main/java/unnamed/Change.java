package unnamed;

/** A change of a property's value. */
public class Change {

    private final PropertyRef target;

    public Change(final PropertyRef target) {
        this.target = target;
    }

    /** The property that changed. */
    public PropertyRef getTarget() {
        return target;
    }
}
