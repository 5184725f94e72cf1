package unnamed;

/** A change of the selected model; a final event ends a series of changes. */
public class ChangeEvent2 {

    private final Container3 model;
    private final boolean isFinal;

    public ChangeEvent2(final Container3 model, final boolean isFinal) {
        this.model = model;
        this.isFinal = isFinal;
    }

    /** The changed model when it is an item; null otherwise. */
    public Item2 getItem() {
        return getModel() instanceof Item2 ? (Item2) getModel() : null;
    }

    public Container3 getModel() {
        return model;
    }

    public boolean isFinal() {
        return isFinal;
    }

    /** What changed: a change of the selected model is not told apart further. */
    public ModelChangeType getType() {
        return ModelChangeType.UNDEFINED;
    }
}
