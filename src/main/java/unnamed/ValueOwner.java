package unnamed;

/** The model of an editable value: its value, label, description, type and the options of its field. */
public class ValueOwner {

    /** How the value's field looks and whether it may be edited. */
    public final FieldOptions options = new FieldOptions();

    private final Context3 type;
    private final String label;
    private final Messages description;
    private Object value;

    public ValueOwner(final Context3 type, final Object value, final String label, final Messages description) {
        this.type = type;
        this.value = value;
        this.label = label;
        this.description = description;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param source the editor that changed it, or null
     * @param notify unused: nothing listens to a free value
     */
    public void update(final Object source, final Object value, final boolean notify) {
        this.value = value;
    }

    public Dimension2 getDimension() {
        return type.getUnit().getDimension();
    }

    /** The display setting that shows the value. */
    public Unit getUnit() {
        return type.getUnit();
    }

    /** What defines the value: this model, which names it. */
    public ValueOwner getDefinition() {
        return this;
    }

    public String getName() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public String getToolTipText() {
        return description.toString();
    }

    public AccessMode getAccessMode() {
        return options.accessMode;
    }

    /** Resets the value to what its type starts at (action 1). */
    public void runAction(final int action) {
        value = type.getQuantity();
    }
}
