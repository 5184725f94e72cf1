package unnamed;

/** What is selected in the program: one selector for the run. */
public final class Selector {

    private static final Selector current = new Selector();

    private Selector() {
    }

    /** The selector of this run. */
    public static Selector getCurrent() {
        return current;
    }

    private final java.util.List<EventKind> actions = new java.util.ArrayList<>();

    /** The property of the name that rule scripts read from the element, or null for no name. */
    public Kind findKind(String name, Element3 element) {
        return name == null || name.isBlank() ? null : Property.of(name);
    }

    /** Whether rules can be passed to the selector. */
    public boolean isReady() {
        return true;
    }

    /** How much the rules' application is logged (above 1: each step). */
    public int getLevel() {
        return 1;
    }

    /** Takes an action of a loaded rule script. */
    public static void apply(EventKind action) {
        current.actions.add(action);
    }

    /** The actions of the rule scripts loaded. */
    public java.util.List<EventKind> getActions() {
        return actions;
    }

    /** The import option the model import dialog offers (kept for the run). */
    private boolean optionEnabled;

    public boolean isOptionEnabled() {
        return optionEnabled;
    }

    public void setOptionEnabled(final boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }
}
