package unnamed;

import java.util.List;

/** An action node of a rule script's tree: the action called and its arguments. */
public class EventKind extends Event3 {

    private final RuleRef ref;

    public EventKind(Event3 parent, RuleRef ref) {
        super(parent);
        this.ref = ref;
    }

    public static EventKind create(Event3 parent, RuleRef ref) {
        return new EventKind(parent, ref);
    }

    public ActionRule getType() {
        return (ActionRule) ref.getDefinition();
    }

    public List<ValueItem> getArguments() {
        return ref.getItems();
    }

    @Override
    public String toString() {
        return ref.toString();
    }
}
