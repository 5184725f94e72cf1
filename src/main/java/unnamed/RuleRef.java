/*
 * Models a call in a rule script as a definition plus its argument items. findRule turns a name
 * into the definition. The other methods expose the definition's name and the arguments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A call of a function or action in a rule script, with its arguments. */
public class RuleRef extends ValueItem {

    private final RuleDef definition;
    private List<ValueItem> arguments = new ArrayList<>();

    public RuleRef(RuleDef definition) {
        this.definition = definition;
    }

    /** The function or action of the name, or null. */
    public static RuleDef findRule(String name) {
        // Function kinds are tried first, so a name matching both a function and an action
        // resolves to the function; an unmatched name yields null.
        RuleDef function = FunctionKind.fromName(name);
        if (function != null) {
            return function;
        }
        return CollectionUtil.parseEnum(ActionRule.class, name, null);
    }

    public RuleDef getDefinition() {
        return definition;
    }

    public void setArguments(List<ValueItem> arguments) {
        // The list is stored as given, not copied, so later changes by the caller show through
        // getItems and getStrings.
        this.arguments = arguments;
    }

    @Override
    public String getText() {
        return definition.name();
    }

    @Override
    public List<ValueItem> getItems() {
        return arguments;
    }

    @Override
    public List<String> getStrings() {
        List<String> strings = new ArrayList<>();
        for (ValueItem item : arguments) {
            strings.add(item.getText());
        }
        return strings;
    }

    @Override
    public boolean isEmpty() {
        // A call counts as non-empty even when it has no arguments.
        return false;
    }

    @Override
    public RuleRef asRuleRef() {
        return this;
    }

    @Override
    public String toString() {
        return definition.name() + arguments;
    }
}
