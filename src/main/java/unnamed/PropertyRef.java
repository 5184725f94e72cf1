package unnamed;

/** A property of an object, known by the object that holds it. */
public class PropertyRef {

    private final Container3 container;

    public PropertyRef(final Container3 container) {
        this.container = container;
    }

    public Container3 getContainer() {
        return container;
    }
}
