package unnamed;

/** A change of the selected model; a final event ends a series of changes. */
public class ChangeEvent2 {

    private final Container3 model;
    private final boolean isFinal;

    public ChangeEvent2(final Container3 model, final boolean isFinal) {
        this.model = model;
        this.isFinal = isFinal;
    }

    public Container3 getModel() {
        return model;
    }

    public boolean isFinal() {
        return isFinal;
    }
}
