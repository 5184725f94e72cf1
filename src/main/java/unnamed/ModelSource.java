package unnamed;

/** A source of models: its id and label, the model context it fills, whether it is on, its priority and options. */
public class ModelSource {

    final AppContext model;
    final boolean enabled;
    final int priority;
    final OptionSet options;
    private final String id;
    private final String label;

    public ModelSource(String id, String label, AppContext model, boolean enabled, int priority, OptionSet options) {
        this.id = id;
        this.label = label;
        this.model = model;
        this.enabled = enabled;
        this.priority = priority;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
