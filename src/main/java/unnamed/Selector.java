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

    /** The actions of the rule scripts loaded; null when no script is loaded. */
    public java.util.List<EventKind> getSelection() {
        return actions.isEmpty() ? null : actions;
    }

    /** The actions of the rule scripts loaded. */
    public java.util.List<EventKind> getActions() {
        return actions;
    }

    /**
     * Passes the actions of the loaded rule scripts that apply to the element to the consumer: each script's tree is
     * visited from its root with the element's conditions (see {@link Event3#visit}); an element that conditions cannot
     * read (a model or group, not an {@link Element3}) takes every action.
     */
    public boolean forEach(final java.util.function.Consumer<Event3> consumer, final Object element) {
        Element3 target = element instanceof Element3 ? (Element3) element : null;
        java.util.Set<Event3> roots = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (EventKind action : new java.util.ArrayList<>(actions)) {
            if (action.getParent() == null) { // an action taken on its own, outside a script's tree
                consumer.accept(action);
                continue;
            }
            Event3 root = action;
            while (root.getParent() != null) {
                root = root.getParent();
            }
            if (roots.add(root) && !root.visit(consumer, target)) {
                return false;
            }
        }
        return true;
    }

    /** The property an action sets on the element (ADD_META_IMPORT: its first argument names it), or null. */
    public static Match match(EventKind action, Element3 element) {
        if (action.getType() != ActionRule.ADD_META_IMPORT || action.getArguments().size() < 2) {
            return null;
        }
        return new Match(Property.of(action.getArguments().get(0).getText()));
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
