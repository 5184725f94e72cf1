package unnamed;

/** The model of a value chosen from a list of options. */
public class OptionModel<T> extends ValueOwner {

    private final T[] options;

    public OptionModel(final T[] options, final T value, final String label, final Messages description) {
        super(null, value, label, description);
        this.options = options;
    }

    public T[] getOptions() {
        return options;
    }

    /** The text an option is shown as. */
    public String toText(final T option) {
        return String.valueOf(option);
    }
}
