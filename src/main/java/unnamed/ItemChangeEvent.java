package unnamed;

/** A change of an item: what changed, and whether more changes of the same edit follow (intermediate). */
public class ItemChangeEvent {

    private final ModelChangeType type;
    private final boolean intermediate;

    public ItemChangeEvent(final ModelChangeType type, final boolean intermediate) {
        this.type = type;
        this.intermediate = intermediate;
    }

    public ModelChangeType getType() {
        return type;
    }

    public boolean isIntermediate() {
        return intermediate;
    }
}
